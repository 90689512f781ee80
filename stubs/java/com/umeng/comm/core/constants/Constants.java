// Stand-in for Umeng community's constants (com.umeng.comm, not served by any registry): request codes
// of the picker screens, apart from the codes the app uses itself.
package com.umeng.comm.core.constants;

public class Constants {

    public static final int PICK_IMAGE_REQ_CODE = 1001;
    public static final int PICK_TOPIC_REQ_CODE = 1002;
}
