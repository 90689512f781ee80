/*
 * Maps each KeyWorld constant to its relative server path, e.g. GETNOTESLIST to
 * "Notes/GetNotesList".
 */
package com.cyvaro.coach.base;

/**
 * 类描述：自定义 NetWorkApi
 */
public class NetWorkApi {
    public enum KeyWorld{
        ADDNOTES,GETNOTESLIST,EDITNOTES,SYNCNOTES,DELNOTES
    }
    public static String getKeyWorld(KeyWorld kw){
        // All five constants are covered, so the trailing null is reached only for a null
        // argument.
        return  kw== KeyWorld.ADDNOTES?"Notes/AddNotes":
                kw==KeyWorld.GETNOTESLIST?"Notes/GetNotesList":
                kw==KeyWorld.EDITNOTES?"Notes/EditNotes":
                kw==KeyWorld.DELNOTES?"Notes/DelNotes":
                kw==KeyWorld.SYNCNOTES?"Notes/SyncNotes":null;
    }
}
