/*
 * Groups the students and notes of one result into two lists, each null until its setter runs.
 * toString prints both lists through their elements' own toString.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

public class StudentResult {

    /**
     * 学员信息
     */
    private List<StudentBean> StudentList;

    /**
     * 笔记信息
     */
    private List<Note> NotesList;

    public List<StudentBean> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<StudentBean> studentList) {
        StudentList = studentList;
    }

    public List<Note> getNotesList() {
        return NotesList;
    }

    public void setNotesList(List<Note> notesList) {
        NotesList = notesList;
    }

    @Override
    public String toString() {
        return "StudentResult{" +
                "StudentList=" + StudentList +
                ", NotesList=" + NotesList +
                '}';
    }
}
