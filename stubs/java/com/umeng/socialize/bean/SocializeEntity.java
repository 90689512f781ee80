// Stand-in for Umeng share's shared-content record (com.umeng.socialize, not served by any registry):
// what a share sent.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String content;

    public SocializeEntity(String content) {
        this.content = content;
    }
}
