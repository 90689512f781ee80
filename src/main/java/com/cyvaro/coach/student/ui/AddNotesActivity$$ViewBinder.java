/*
 * Connects the note editor's layout views to the fields of AddNotesActivity. bind looks up each
 * view by resource id under source and casts it to the type of the field it is stored in. unbind
 * sets the same fields back to null. Every lookup is required, so bind can only succeed on a
 * layout that holds every listed id, and it must run after the content view exists, as
 * AddNotesActivity.onCreate does when it calls setContentView before ButterKnife.bind.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.comm.ui.widgets.FeedEditText;
import com.cyvaro.coach.R;
import com.cyvaro.coach.student.view.CustomGridView;
import com.cyvaro.coach.views.TitleBar;

/**
 * The type parameter lets one binder fill any subclass of AddNotesActivity, because only the
 * fields that class declares are touched.
 */
public class AddNotesActivity$$ViewBinder<T extends AddNotesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every field in a single pass. The quoted text passed with each id names the field, so
   * when a view is missing or has the wrong type, the Finder's error says which field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup. Each view is only needed long enough to be cast
    // into its field.
    View view;
    // findRequiredView fails instead of returning null, so after bind returns, every field below
    // is non-null.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.add_notes_rb_input, "field 'mAddNotesRbInput'");
    target.mAddNotesRbInput = finder.castView(view, R.id.add_notes_rb_input, "field 'mAddNotesRbInput'");
    view = finder.findRequiredView(source, R.id.add_notes_rb_pic, "field 'mAddNotesRbPic'");
    target.mAddNotesRbPic = finder.castView(view, R.id.add_notes_rb_pic, "field 'mAddNotesRbPic'");
    view = finder.findRequiredView(source, R.id.add_notes_rb_record, "field 'mAddNotesRbRecord'");
    target.mAddNotesRbRecord = finder.castView(view, R.id.add_notes_rb_record, "field 'mAddNotesRbRecord'");
    view = finder.findRequiredView(source, R.id.add_notes_rb_alert, "field 'mAddNotesRbAlert'");
    target.mAddNotesRbAlert = finder.castView(view, R.id.add_notes_rb_alert, "field 'mAddNotesRbAlert'");
    view = finder.findRequiredView(source, R.id.add_notes_rgp, "field 'mAddNotesRgp'");
    target.mAddNotesRgp = finder.castView(view, R.id.add_notes_rgp, "field 'mAddNotesRgp'");
    view = finder.findRequiredView(source, R.id.add_notes_ll_bottom, "field 'mAddNotesLlBottom'");
    target.mAddNotesLlBottom = finder.castView(view, R.id.add_notes_ll_bottom, "field 'mAddNotesLlBottom'");
    view = finder.findRequiredView(source, R.id.add_notes_fet_msg, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.add_notes_fet_msg, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.add_notes_gv_images, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.add_notes_gv_images, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.add_notes_fl, "field 'mAddNotesFl'");
    target.mAddNotesFl = finder.castView(view, R.id.add_notes_fl, "field 'mAddNotesFl'");
    view = finder.findRequiredView(source, R.id.add_notes_rl, "field 'mAddNotesRl'");
    target.mAddNotesRl = finder.castView(view, R.id.add_notes_rl, "field 'mAddNotesRl'");
    // Not every id shares the add_notes prefix. The chat, voice and item_note ids must still
    // resolve from the same source view, or bind fails.
    view = finder.findRequiredView(source, R.id.chat_tv_voice_len, "field 'mTvTimeLengh'");
    target.mTvTimeLengh = finder.castView(view, R.id.chat_tv_voice_len, "field 'mTvTimeLengh'");
    view = finder.findRequiredView(source, R.id.iv_voice_image, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice_image, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.iv_voice_image_anim, "field 'mIvVoiceAnim'");
    target.mIvVoiceAnim = finder.castView(view, R.id.iv_voice_image_anim, "field 'mIvVoiceAnim'");
    view = finder.findRequiredView(source, R.id.item_note_voice_rl, "field 'mRlVoiceLayout'");
    target.mRlVoiceLayout = finder.castView(view, R.id.item_note_voice_rl, "field 'mRlVoiceLayout'");
    view = finder.findRequiredView(source, R.id.add_notes_iv_relevance, "field 'mAddNotesIvRelevance'");
    target.mAddNotesIvRelevance = finder.castView(view, R.id.add_notes_iv_relevance, "field 'mAddNotesIvRelevance'");
    view = finder.findRequiredView(source, R.id.add_notes_sv, "field 'mAddNotesSv'");
    target.mAddNotesSv = finder.castView(view, R.id.add_notes_sv, "field 'mAddNotesSv'");
    view = finder.findRequiredView(source, R.id.add_notes_rl_relevance_student, "field 'mAddNotesRlRelevanceStudent'");
    target.mAddNotesRlRelevanceStudent = finder.castView(view, R.id.add_notes_rl_relevance_student, "field 'mAddNotesRlRelevanceStudent'");
    view = finder.findRequiredView(source, R.id.voice_iv_ico, "field 'mVoiceIvIco'");
    target.mVoiceIvIco = finder.castView(view, R.id.voice_iv_ico, "field 'mVoiceIvIco'");
    // This voice_layout view is the one whose clicks AddNotesActivity.onClick handles to start or
    // stop playback. It is kept apart from mRlVoiceLayout, which is the row shown or hidden when a
    // recording is added or deleted.
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'mRlVoiceLayout1'");
    target.mRlVoiceLayout1 = finder.castView(view, R.id.voice_layout, "field 'mRlVoiceLayout1'");
    view = finder.findRequiredView(source, R.id.add_notes_iv_delete_voice, "field 'mAddNotesIvDeleteVoice'");
    target.mAddNotesIvDeleteVoice = finder.castView(view, R.id.add_notes_iv_delete_voice, "field 'mAddNotesIvDeleteVoice'");
    view = finder.findRequiredView(source, R.id.add_notes_tv_relevance_student, "field 'mTvRelevanceStu'");
    target.mTvRelevanceStu = finder.castView(view, R.id.add_notes_tv_relevance_student, "field 'mTvRelevanceStu'");
    view = finder.findRequiredView(source, R.id.add_notes_rl_remind, "field 'mRlRemind'");
    target.mRlRemind = finder.castView(view, R.id.add_notes_rl_remind, "field 'mRlRemind'");
    view = finder.findRequiredView(source, R.id.item_note_remind_tv, "field 'mTvRemindMsg'");
    target.mTvRemindMsg = finder.castView(view, R.id.item_note_remind_tv, "field 'mTvRemindMsg'");
  }

  /**
   * Releases exactly the fields bind filled, so the activity stops holding its views. Any use of
   * them after this call finds null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mAddNotesRbInput = null;
    target.mAddNotesRbPic = null;
    target.mAddNotesRbRecord = null;
    target.mAddNotesRbAlert = null;
    target.mAddNotesRgp = null;
    target.mAddNotesLlBottom = null;
    target.mEditText = null;
    target.mGridView = null;
    target.mAddNotesFl = null;
    target.mAddNotesRl = null;
    target.mTvTimeLengh = null;
    target.mIvVoice = null;
    target.mIvVoiceAnim = null;
    target.mRlVoiceLayout = null;
    target.mAddNotesIvRelevance = null;
    target.mAddNotesSv = null;
    target.mAddNotesRlRelevanceStudent = null;
    target.mVoiceIvIco = null;
    target.mRlVoiceLayout1 = null;
    target.mAddNotesIvDeleteVoice = null;
    target.mTvRelevanceStu = null;
    target.mRlRemind = null;
    target.mTvRemindMsg = null;
  }
}
