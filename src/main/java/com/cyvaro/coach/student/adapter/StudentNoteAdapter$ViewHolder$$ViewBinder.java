/*
 * Copies the note row's views into the fields of a StudentNoteAdapter.ViewHolder, and clears those
 * fields again. bind looks up each view id in the source through the finder. Where a field's type
 * is narrower than View, it casts the view with castView. unbind sets each field that bind filled
 * back to null. The holder's constructor calls ButterKnife.bind, which reaches this class by its
 * name, so the row layout must contain every id listed here.
 */
package com.cyvaro.coach.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.comm.ui.imagepicker.widgets.WrapperGridView;
import com.cyvaro.coach.R;

/**
 * The type bound T lets one binder fill the holder or any subclass of it; the
 * ButterKnife.ViewBinder contract pairs each bind with a later unbind on the same target.
 */
public class StudentNoteAdapter$ViewHolder$$ViewBinder<T extends StudentNoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Fields typed as plain View need no castView step, so only findRequiredView is used. That
        // call fails with the "field 'viewLine1'" text if the row has no R.id.circle_view view.
        target.viewLine1= (View) finder.findRequiredView(source,R.id.circle_view,"field 'viewLine1'");
        // castView checks the found view against the field's type and reports the id and field
        // text when it does not match. Otherwise the assignment's cast would fail with no field
        // name.
        target.tvTimeHour=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_time_hour,"field 'tvTimeHour'"),R.id.tv_time_hour,"field 'tvTimeHour'");
        target.viewLine2=(View) finder.findRequiredView(source,R.id.view_line2,"field 'viewLine2'");
        target.llNoteTitle= (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_note_title,"field 'llNoteTitle'"),R.id.ll_note_title,"field 'llNoteTitle'");
        target.lineNote=(View) finder.findRequiredView(source,R.id.line_note,"field 'lineNote'");
        target.tvContent= (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_content,"field 'tvContent'"),R.id.tv_content,"field 'tvContent'");
        target.rlContent=(RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_content,"field 'rlContent'"),R.id.rl_content,"field 'rlContent'");
        target.bottomLine=(View) finder.findRequiredView(source,R.id.bottom_line,"field 'bottomLine'");
        // The field iv is filled from R.id.iv_more; the field name and the id differ, so search by
        // the id when changing the layout.
        target.iv=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_more,"field 'iv'"),R.id.iv_more,"field 'iv'");
        target.tvYear=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_year,"field 'tvYear'"),R.id.tv_year,"field 'tvYear'");
        target.gvPic=(WrapperGridView) finder.castView((View) finder.findRequiredView(source,R.id.item_student_details_note_gv,"field 'gvPic'"),R.id.item_student_details_note_gv,"field 'gvPic'");
        target.voiceRl=(RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.item_note_voice_rl,"field 'voiceRl'"),R.id.item_note_voice_rl,"field 'voiceRl'");
        target.tvVoiceLength=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.chat_tv_voice_len,"field 'tvVoiceLength'"),R.id.chat_tv_voice_len,"field 'tvVoiceLength'");
        target.ivVoice4=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_voice_image,"field 'ivVoice4'"),R.id.iv_voice_image,"field 'ivVoice4'");
        target.ivVoiceAnim=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_voice_image_anim,"field 'ivVoiceAnim'"),R.id.iv_voice_image_anim,"field 'ivVoiceAnim'");
        target.RlVoice= (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.voice_layout,"field 'RlVoice'"),R.id.voice_layout,"field 'RlVoice'");
        target.yearRL= (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.item_note_year_rl,"field 'yearRL'"),R.id.item_note_year_rl,"field 'yearRL'");
        target.tvRemindMsg= (TextView) finder.castView((View) finder.findRequiredView(source,R.id.item_note_remind_tv,"field 'tvRemindMsg'"),R.id.item_note_remind_tv,"field 'tvRemindMsg'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's hold on the old row's views, so the same holder
        // can later be bound to another row.
        target.viewLine1=null;
        target.tvTimeHour=null;
        target.viewLine2=null;
        target.llNoteTitle=null;
        target.lineNote=null;
        target.tvContent=null;
        target.rlContent=null;
        target.bottomLine=null;
        target.iv=null;
        target.tvYear=null;
        target.gvPic=null;
        target.voiceRl=null;
        target.tvVoiceLength=null;
        target.ivVoice4=null;
        target.ivVoiceAnim=null;
        target.RlVoice=null;
        target.yearRL=null;
        target.tvRemindMsg=null;
    }
}
