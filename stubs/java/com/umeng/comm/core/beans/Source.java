// Stand-in for Umeng community's account source (com.umeng.comm, not served by any registry).
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT
}
