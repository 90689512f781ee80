/*
 * Wraps the NotesList array of a notes response; the list stays null if the key is absent.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

public class NoteResult {
    private List<Note> NotesList;
    public List<Note> getNotesList() {
        return NotesList;
    }
    public void setNotesList(List<Note> notesList) {
        NotesList = notesList;
    }
    @Override
    public String toString() {
        return "NoteResult{" +
                "NotesList=" + NotesList +
                '}';
    }
}
