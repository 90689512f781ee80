// Stand-in for Umeng share's request type (com.umeng.socialize, not served by any registry).
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
