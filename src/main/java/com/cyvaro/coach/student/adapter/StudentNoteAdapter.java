/*
 * Shows a student's notes as a list whose rows are either a year header or a note row with text, a
 * reminder, a voice clip and up to nine pictures. getView picks the row kind through
 * getItemViewType, then reuses a ViewHolder kept in the view's tag and fills each part of the
 * note. Clicks are wired per row: the voice part plays a local, cached or remote recording through
 * the shared MediaPlayUtil, and it starts a background download into the cache dir when nothing is
 * cached. The picture grid opens ImageBrowser, and the more icon opens NotePopupWindow with the
 * caller's listener. MyAdatapter fills the grid, and mImageAnim is shared by all rows, set by
 * startAnim and stopped on a later click.
 */
package com.cyvaro.coach.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.comm.ui.imagepicker.dialogs.ImageBrowser;
import com.umeng.comm.ui.imagepicker.widgets.SquareImageView;
import com.umeng.comm.ui.imagepicker.widgets.WrapperGridView;
import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.student.ui.GetPicShowActivity;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.ImageLoader;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.MediaPlayUtil;
import com.cyvaro.coach.utils.ToastUtils;
import com.cyvaro.coach.views.PinnedSectionListView;
import com.cyvaro.coach.views.date.ScreenUtil;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.popupwindow.NotePopupWindow;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StudentNoteAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
    /**
     * View type of a year header row. Normal rows use type 0 from BaseAdapter, which gives the two
     * types counted by getViewTypeCount.
     */
    private static final int ITEM_SHOWDATE=1;
    private List<Note> list = new ArrayList<>();
    private Context context;
    private NotePopupWindow.PopListener listener;
    private  MediaPlayUtil mMediaPlayUtil;
    private  AnimationDrawable mImageAnim;
    private ImageLoader loader;
    private int typeId;
    ImageBrowser mImageBrowser ;
    String year = null;
    boolean mBusy;

    public StudentNoteAdapter(Context context,NotePopupWindow.PopListener listener,int type){
        this.context = context;
        this.listener = listener;
        this.typeId = type;
        mMediaPlayUtil = MediaPlayUtil.getInstance();
        mImageBrowser = new ImageBrowser(context);
        loader = new ImageLoader();
    }
    /**
     * Keeps the caller's list by reference, so a later addList appends into that same list. A null
     * list gives a count of 0, and a later addList starts a new list.
     */
    public void setList(List<Note> list) {
        this.list = list == null ? new ArrayList<Note>() : list;
        notifyDataSetChanged();
    }
    public void addList(List<Note> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only year header rows report as pinned to PinnedSectionListView; note rows do not.
        return viewType == ITEM_SHOWDATE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
       // The "&true&" prefix marks a header note. For example, content "&true&x" gives type 1,
       // while content "x" or null gives type 0.
       Note note= list.get(position);
        // A note with no text (only a voice or pictures) is a normal row.
        if (note.getContent() != null && note.getContent().startsWith("&true&")){
            return ITEM_SHOWDATE;
        }else {
            return super.getItemViewType(position);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs on every draw of the last row, so scrolling back to it shows the toast again.
        if(position == list.size()-1){
            ToastUtils.showToast(context,"已经滑动到最后一条");
        }
        final Note note = list.get(position);
        View view ;
        // A header-marked note with an empty created time falls through to the note row, and its
        // content is shown with the prefix.
        if (!TextUtil.isEmpty(note.getCreatedTime())&&getItemViewType(position)==ITEM_SHOWDATE){//显示年份
            // Header rows are inflated fresh each time rather than reused. They carry no tag, so
            // the holder branch below never picks them up.
            view= LayoutInflater.from(context).inflate(R.layout.item_student_detail_note_date,null);
            TextView tv= (TextView) view.findViewById(R.id.tv_year);
            String compassYear = DateUtil.dateToStr(note.getCreatedTime());
            tv.setText(compassYear);
        }else {//显示ListView-item
            final ViewHolder holder;
            // Standard holder reuse: the holder lives in the view's tag, so every field set below
            // must be set on both branches. A recycled date view has no holder and is not reused.
            if (convertView ==null || convertView.getTag() == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_student_detail_note,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //笔记的内容
            if (note.getContent() == null || note.getContent().length() <= 0) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(note.getContent());
            }
            // A new list is built for each draw, and the grid adapter and the grid click listener
            // below both keep it. Each row therefore browses only its own pictures.
            final ArrayList<String> listurl = new ArrayList<>();
            addPicByNote(note,listurl);
            //笔记的提醒
            if (!TextUtils.isEmpty(note.getReminderTime())) {
                try {
                    System.out.println("...."+note.getReminderTime());
                   // compareTo above 0 means the reminder is later than now, so only future
                   // reminders are shown. A parse failure is caught and logged, and it leaves the
                   // view's visibility as it was.
                   Date date =  DateUtil.stringtoDate(note.getReminderTime(), "yyyy-MM-dd HH:mm");
                    Date currentDate = new Date();
                        if(date.compareTo(currentDate) > 0 ){
                                holder.tvRemindMsg.setVisibility(View.VISIBLE);
                                holder.tvRemindMsg.setText("提醒我   "+note.getReminderTime());
                        } else {
                                holder.tvRemindMsg.setVisibility(View.GONE);
                        }

                } catch (Exception e){
                    e.printStackTrace();
                    System.out.println("e..."+e.getMessage());
                }
            }else {
                holder.tvRemindMsg.setVisibility(View.GONE);
            }
            //笔记的语音
            int mVoiceLen=Integer.parseInt(TextUtils.isEmpty(note.getRecordingLength())?"0":note.getRecordingLength());
            if (mVoiceLen>1&&!TextUtils.isEmpty(note.getRecording())){
                holder.voiceRl.setVisibility(View.VISIBLE);
                // The length is shown with a trailing double quote, so "5" reads as 5".
                holder.tvVoiceLength.setText(note.getRecordingLength()+"\"");
                // The recording is split on the literal "|&|"; the bars are escaped because split
                // takes a regex. For example, "r|&|l" gives {"r", "l"}, where the first part is
                // the remote source and the second an optional local file.
                final String[] paths = note.getRecording().split("\\|&\\|");
                holder.RlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is shared by every row, so a click on any voice row while
                        // something plays stops that playback. mImageAnim is the animation started
                        // last, while the icons swapped back belong to this row.
                        if (mMediaPlayUtil.isPlaying()){
                            mMediaPlayUtil.stop();
                            mImageAnim.stop();
                            holder.ivVoice4.setVisibility(View.VISIBLE);
                            holder.ivVoiceAnim.setVisibility(View.GONE);
                        }else {
                            String path = paths[0];
                            // A second path that exists as a file on the device wins, and then no
                            // cache lookup or download happens.
                            if (paths.length > 1 && new File(paths[1]).exists()) {
                                path = paths[1];
                            } else {
                                // The cache name keeps the leading slash. For example, "a/b.amr"
                                // gives "/b.amr", and new File(cacheDir, "/b.amr") resolves to
                                // b.amr inside the cache dir.
                                final String name = path.substring(path.lastIndexOf("/"), path.length());
                                final File cacheFile = new File(context.getCacheDir(), name);
                                System.out.println("lujing" + cacheFile.getAbsolutePath());
                                if (cacheFile.exists()){
                                    System.out.println("文件存在 无须下载"+cacheFile.getAbsolutePath());
                                    path = cacheFile.getAbsolutePath();
                                    }else {
                                    System.out.println("文件不存在 下载地址"+path);
                                        // On a cache miss path stays the remote address, so play
                                        // below receives that address at once. This download only
                                        // fills the cache for a later click.
                                        new AsyncTask<String, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(String... params) {
                                                InputStream input = null;
                                                FileOutputStream output = null;
                                                // Written to a file of its own and renamed once whole, so a cut download
                                                // or a second click never leaves a part under the cached name.
                                                File part = null;
                                                try {
                                                    OkHttpClient okHttpClient = new OkHttpClient();
                                                    Request request = new Request.Builder().get().url(params[0]).build();
                                                    Response response = okHttpClient.newCall(request).execute();
                                                    // A failed HTTP status writes nothing, and the next
                                                    // click tries the download again.
                                                    if (response.isSuccessful()) {
                                                        input = response.body().byteStream();
                                                        part = File.createTempFile("voice", null, context.getCacheDir());
                                                        output = new FileOutputStream(part);
                                                        byte buffer[] = new byte[1024];
                                                        int len;
                                                        while ((len = input.read(buffer)) != -1) {
                                                            output.write(buffer, 0, len);
                                                        }
                                                        output.close();
                                                        // Once renamed, part no longer exists, so the delete
                                                        // in finally only removes a temp file that was left
                                                        // behind by an error.
                                                        part.renameTo(cacheFile);
                                                        System.out.println("保存完成");
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    close(input);
                                                    close(output);
                                                    if (part != null) {
                                                        part.delete();
                                                    }
                                                }
                                                return null;
                                            }
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                System.out.println("下载中");
                                            }
                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                System.out.println("下载完成");
                                            }
                                        }.execute(path);
                                    }

                                }
                            System.out.println("path......"+path);
                            // The animation starts before play so that startAnim's completion
                            // listener is set on the player before playback can finish.
                            startAnim(holder.ivVoiceAnim,holder.ivVoice4);//开始动画
                            mMediaPlayUtil.play(path);//开始播放
                        }


                    }
                });

            }else {
                holder.voiceRl.setVisibility(View.GONE);
            }
            //笔记的图片
            if (listurl.size()>0){
                holder.gvPic.setVisibility(View.VISIBLE);
                holder.gvPic.hasScrollBar = true;
                holder.gvPic.setBackgroundColor(0);
                // The width is the screen width less 309 pixels, so a 1080-pixel screen gives 771.
                int contentWidth=ScreenUtil.getInstance(context).getScreenWidth()-309;
                MyAdatapter adatapter=new MyAdatapter(listurl,contentWidth);
                holder.gvPic.setAdapter(adatapter);
                holder.gvPic.updateColumns(3);
                holder.gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the picture's index in the grid, not the row's
                        // position, which the parameter hides.
                        mImageBrowser.setImageStringList(listurl,position);
                        mImageBrowser.show();
                    }
                });
            }else {
                holder.gvPic.setVisibility(View.GONE);
            }
            //显示时分
            if (!TextUtil.isEmpty(note.getCreatedTime())){
                holder.tvTimeHour.setText(DateUtil.dateToStrHm(note.getCreatedTime()));
            }
            //设置列表的底部
            holder.iv.setVisibility(View.VISIBLE);
            // Hidden with INVISIBLE, which keeps its space, only on the last row and only when the
            // adapter was built with type 1.
            if (position==list.size()-1&&typeId==1){
                holder.iv.setVisibility(View.INVISIBLE);
            }
            //修改
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the adapter to be built with an Activity context. The popup
                    // receives the row position so the listener can tell which note to change.
                    NotePopupWindow pop=new NotePopupWindow((Activity) context,position,"修改笔记");
                    pop.showPopupWindow(v);
                    pop.setListener(listener);
                }
            });
            view = convertView;

        }
        return  view;
    }
        /**
         * Grid adapter over one note's picture paths. It reuses the cell view it is handed, and
         * getItem and getItemId return placeholders.
         */
        class MyAdatapter extends  BaseAdapter{
            private ArrayList<String> mList;
            private int mContentWidth;

            public MyAdatapter(ArrayList<String> listurl,int contentWidth) {
                super();
                mList=listurl;
                System.out.println("size:"+mList.size()+"toString:"+mList.toString());
                mContentWidth=contentWidth;
            }
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SquareImageView imageView;
                if (convertView == null) {
                    AbsListView.LayoutParams mImageViewLayoutParams;
                    // MATCH_PARENT fills the grid cell's width, and SquareImageView is used so
                    // each picture cell comes out square.
                    mImageViewLayoutParams = new AbsListView.LayoutParams
                            (AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
                    imageView=new SquareImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(mImageViewLayoutParams);
                } else {
                    imageView = (SquareImageView) convertView;
                }
                // The "http" prefix also matches https addresses; any other string is treated as a
                // local file path.
                if(mList.get(position).startsWith("http")){
                    ImageManager.getInstance().displayImage(mList.get(position),imageView,ImageManager.getDefaultOptions());
                }else {
                    // Local files are decoded at a target width of 200 pixels to keep each bitmap
                    // small.
                    loadbigPic(imageView, mList.get(position),200);
                }
                return imageView;
            }

        }






    static class ViewHolder{
        @Bind(R.id.circle_view)
        View viewLine1;
        @Bind(R.id.tv_time_hour)
        TextView tvTimeHour;
        @Bind(R.id.view_line2)
        View viewLine2;
        @Bind(R.id.ll_note_title)
        RelativeLayout llNoteTitle;
        @Bind(R.id.line_note)
        View lineNote;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.iv_more)
        ImageView iv;
        @Bind(R.id.tv_year)
        TextView tvYear;
        @Bind(R.id.item_student_details_note_gv)
        WrapperGridView gvPic;
        @Bind(R.id.item_note_voice_rl)
        RelativeLayout voiceRl;
        @Bind(R.id.chat_tv_voice_len)
        TextView tvVoiceLength;
        @Bind(R.id.iv_voice_image)
        ImageView ivVoice4;
        @Bind(R.id.iv_voice_image_anim)
        ImageView ivVoiceAnim;
        @Bind(R.id.voice_layout)
        RelativeLayout RlVoice;
        @Bind(R.id.item_note_year_rl)
        RelativeLayout yearRL;
        @Bind(R.id.item_note_remind_tv)
        TextView tvRemindMsg;



        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

    }
    // 关闭流
    public void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }







    //开始动画
    public  void startAnim(final ImageView anim, final ImageView iv) {
        // The anim view's background must be an AnimationDrawable. It is stored so a later click
        // on any row can stop it.
        mImageAnim = (AnimationDrawable) anim.getBackground();
        anim.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        mImageAnim.start();
        // The player keeps one completion listener, so each start replaces the last. Only the row
        // started most recently swaps its icons back when playback ends.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv.setVisibility(View.VISIBLE);
                anim.setVisibility(View.GONE);
            }
        });

    }


    //将note中的图片存放到集合中
    private void addPicByNote(Note note, ArrayList<String> listurl){
        System.out.println("note...."+note.toString());
        // Pictures are checked in order from 1 to 9 and empty slots are skipped. A note with only
        // img1 and img3 set gives a list of two, in that order.
        if (!TextUtils.isEmpty(note.getImg1())) {
            listurl.add(note.getImg1());
        }if(!TextUtils.isEmpty(note.getImg2())){
            listurl.add(note.getImg2());
        }if(!TextUtils.isEmpty(note.getImg3())){
            listurl.add(note.getImg3());
        }if(!TextUtils.isEmpty(note.getImg4())){
            listurl.add(note.getImg4());
        }if(!TextUtils.isEmpty(note.getImg5())){
            listurl.add(note.getImg5());
        }if(!TextUtils.isEmpty(note.getImg6())){
            listurl.add(note.getImg6());
        }if(!TextUtils.isEmpty(note.getImg7())){
            listurl.add(note.getImg7());
        }if(!TextUtils.isEmpty(note.getImg8())){
            listurl.add(note.getImg8());
        }if(!TextUtils.isEmpty(note.getImg9())){
            listurl.add(note.getImg9());
        }
    }

    /**
     * Sizes each cell from the text view's measured width w. One picture gets w, two or four get
     * w/2, and any other count gets w/3; for w of 900 that is 900, 450 and 300.
     */
    private void setGvPicAdapter(final ViewHolder holder, final ArrayList<String> listurl){
        holder.gvPic.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return listurl.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_notes_pic, parent, false);
                if (listurl.size() == 1){
                    view.setLayoutParams(new AbsListView.LayoutParams(holder.tvContent.getMeasuredWidth(), holder.tvContent.getMeasuredWidth()));
                }else if (listurl.size() == 4||listurl.size()==2){
                    view.setLayoutParams(new AbsListView.LayoutParams(holder.tvContent.getMeasuredWidth() / 2, holder.tvContent.getMeasuredWidth() / 2));
                }else {
                    view.setLayoutParams(new AbsListView.LayoutParams(holder.tvContent.getMeasuredWidth() / 3, holder.tvContent.getMeasuredWidth() / 3));
                }
                final int index = position;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list goes along as "urllist" together with the tapped index as
                        // "position", so the picture screen can open at the tapped picture.
                        Intent intent = new Intent(context, GetPicShowActivity.class);
                        intent.putStringArrayListExtra("urllist", listurl);
                        intent.putExtra("position", index);
                        context.startActivity(intent);
                    }
                });
                return view;
            }
        });


    }
    public void setFlagBusy(boolean busy){
        mBusy=busy;
    }


    /** 压缩图片加载大图 */
    public void loadbigPic(ImageView iv, String path,int ivWidth) {
        File file = new File(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the bounds. It fills outWidth and outHeight without
        // allocating pixels.
        opts.inJustDecodeBounds = true;
        // 只解码边界，获取图片的宽和高
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int outWidth = opts.outWidth;
        int outHeigth = opts.outHeight;

        // The larger of the two ratios becomes the sample size. For example, a 1600x1200 file at
        // 200 gives 8 and 6, so 8; BitmapFactory rounds it down to a power of two.
        int scaleX = outWidth / ivWidth;
        int scaleY = outHeigth / ivWidth;
        if (scaleX > scaleY) {
            scaleY = scaleX;
        }
        // An image smaller than ivWidth gives 0, which is raised to 1 for full size. A file that
        // cannot be read reports -1, which also gives 1, and the second decode returns null.
        opts.inSampleSize = scaleY > 0 ? scaleY : 1;
        opts.inJustDecodeBounds = false;
        WeakReference<Bitmap> bitmapRef=new WeakReference<>(BitmapFactory.decodeFile(file.getAbsolutePath(), opts));
        iv.setImageBitmap(bitmapRef.get());
    }




}
