/*
 * Turns a note broadcast into a system notification. onReceive parses the "note" extra from JSON
 * into a Note and builds a tap intent that opens AddNotesActivity carrying that Note. It then
 * posts a notification whose text is a prefixed preview of the note's content.
 */
package com.cyvaro.coach.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.student.ui.AddNotesActivity;

/**
 * 类描述：自定义 NoteSyncReceiver, 收到笔记广播后弹出通知
 */
public class NoteSyncReceiver extends BroadcastReceiver {
    private Gson gson=null;
    private NotificationManager manager;
    @Override
    public void onReceive(Context context, Intent intent) {

        String noteJson = intent.getStringExtra("note");
        // The Gson instance is created on the first receive and reused for later broadcasts
        // handled by this receiver object.
        if(gson==null) gson=new Gson();
        final Note note = gson.fromJson(noteJson, Note.class);
        System.out.println("接收到广播了......"+note.toString());
        manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent noteIntent = new Intent(context, AddNotesActivity.class);
        noteIntent.putExtra("note", note);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
        // its extras, so a tap opens the most recently received note.
        PendingIntent notePendingIntent = PendingIntent.getActivity(context, 1, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String content=note.getContent();
        // Null or empty content falls back to a generic prompt. Content over 50 characters is cut
        // to its first 50 plus "...", so an 80-character note shows the prefix, 50 characters and
        // "...".
        if(null!=content&&content.length()>0){
            content="[笔记提醒]"+(note.getContent().length()>50?note.getContent().substring(0,50)+"...":note.getContent());
        }else{
            content="[笔记提醒]你有一条笔记提醒,点击查看...";
        }
        builder.setContentTitle("教练助手")             //    大标题  教练助手
                .setContentText(content)  //    详细内容部分
                .setSmallIcon(R.drawable.ic_launcher)      //    小icon
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(notePendingIntent)
                .setAutoCancel(true);                        //    点击之后自动消除
        // The fixed id 1 makes each new note replace the previous notification instead of adding
        // another.
        manager.notify(1, builder.build());
    }
}
