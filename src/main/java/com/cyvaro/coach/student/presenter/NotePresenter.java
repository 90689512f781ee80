/*
 * Declares the note presenter: loading notes from the local database, sending a note change to the
 * server, fetching the note list, and uploading a note's images and recording.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.Note;

public interface NotePresenter {
    //从本地数据库加载笔记
    void  LoadNoteFromDb(int typeId,String studentId);

    //同步笔记
    void syncNote(Context context, int mode, Note mNote);

    //仅仅是在笔记界面操作笔记
    void operateNotes (Context context, int mode, Note mNote);

    //从服务器请求笔记列表
    void getNoteList (int mode,String lastUpdate,int typeId);

    //同步图片
    void subscribeUploadImg(String imgPath, Note mNote, int witch);


}
