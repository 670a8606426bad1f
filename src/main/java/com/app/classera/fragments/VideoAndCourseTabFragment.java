package com.app.classera.fragments;

/**
 * A tab page of CourseMaterial: "showallcm" lists all course material, "cmbycourse" followed by a
 * course id the material of one course. VideosTabFragment already shows, pages and searches
 * exactly these lists (it serves the video tabs and the course-material tabs alike), so this page
 * is that fragment under the name CourseMaterial uses.
 */
public class VideoAndCourseTabFragment extends VideosTabFragment {

    public VideoAndCourseTabFragment() {
    }

    /**
     * The tag is stored the way VideosTabFragment reads it back.
     */
    public static VideoAndCourseTabFragment newInstance(String tag) {
        VideoAndCourseTabFragment fragment = new VideoAndCourseTabFragment();
        fragment.setArguments(VideosTabFragment.newInstance(tag).getArguments());
        return fragment;
    }
}
