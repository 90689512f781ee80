package com.cyvaro.coach.find.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's own pages beside the community feed in FragmentTabAdapter (positions 0 and 2): a
 * page that names its position.
 */
public class CustomFragment extends Fragment {

    /**
     * The position goes into the arguments Bundle rather than a field, so the framework restores
     * it when it recreates the fragment.
     */
    public static CustomFragment newInstnce(int position) {
        CustomFragment fragment = new CustomFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the page in code as a single centred TextView, with no layout file.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        // Shown one-based, so position 0 reads as page 1 and position 2 as page 3; getArguments()
        // is null unless the fragment was created through newInstnce, and this line then throws.
        page.setText("第" + (getArguments().getInt("position") + 1) + "页");
        return page;
    }
}
