package com.cyvaro.coach.find.weibo.fragments;

/**
 * The same page as the community package's CustomFragment, under the name this package's
 * FragmentTabAdapter uses.
 */
public class CustomFragment extends com.cyvaro.coach.find.community.CustomFragment {
}
