/*
 * View callbacks for notes: the note list, progress, and success or failure of adding a note, with
 * a mode and sync flag.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.Note;

import java.util.List;

public interface NoteView {

    void setList(List<Note> list);

    void showProgress();

    void addNoteSuccess(int mode, int isSync, Note note);

    void addFailure(int mode);
}
