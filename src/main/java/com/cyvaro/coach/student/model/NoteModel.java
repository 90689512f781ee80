/*
 * Declares the note operations, each reporting through a MySubscriber: sending a JSON array for an
 * action, uploading an image, fetching notes of a type since lastUpdate, loading a student's notes
 * of a type from the database, and unSubscribe.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.NoteResult;
import com.cyvaro.coach.common.http.MySubscriber;

import java.util.List;

import org.json.JSONArray;

public interface NoteModel {
    void operateNote(int action,JSONArray array, MySubscriber<String> subscriber);

    void doUploadImg(String imgUri, MySubscriber<ImageUrl> subscriber);

    void getNotesList(String lastUpdate, int typeId, MySubscriber<NoteResult> subscriber);

    void loadDataFromDb(int typeId, String studentId, MySubscriber<List<Note>> subscriber);

    void unSubscribe();

}
