/*
 * Connects the profile screen's layout views to fields of a ProfileFragment and clears them again
 * later. bind finds each view by its resource id in the given source, casts it to the field's
 * declared type and stores it on the target, while unbind sets the same fields back to null. The
 * two methods must stay in step: every field bind assigns is cleared in unbind, so adding or
 * removing a view means editing both. bind has to run before the fragment reads any of these
 * fields, and after unbind they all read as null.
 */
package com.app.classera.fragments;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * Works on ProfileFragment or any subclass of it. The fields it writes are assigned directly from
 * this class, so they must not be private in the fragment.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any one of these ids makes
     * bind throw an exception naming the field instead of leaving it null. castView then checks
     * that the view has the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field name and the id differ here: stdLayout is filled from R.id.tabstd, so a search
        // for either name alone will not find the other.
        target.stdLayout = finder.castView(finder.findRequiredView(source, R.id.tabstd, "field 'stdLayout'"), R.id.tabstd, "field 'stdLayout'");
        target.profile_check = finder.castView(finder.findRequiredView(source, R.id.profile_check, "field 'profile_check'"), R.id.profile_check, "field 'profile_check'");
        target.courses_nw_check = finder.castView(finder.findRequiredView(source, R.id.courses_nw_check, "field 'courses_nw_check'"), R.id.courses_nw_check, "field 'courses_nw_check'");
        target.home_check = finder.castView(finder.findRequiredView(source, R.id.home_check, "field 'home_check'"), R.id.home_check, "field 'home_check'");
        target.dl_check = finder.castView(finder.findRequiredView(source, R.id.dl_check, "field 'dl_check'"), R.id.dl_check, "field 'dl_check'");
        target.setting_check = finder.castView(finder.findRequiredView(source, R.id.setting_check, "field 'setting_check'"), R.id.setting_check, "field 'setting_check'");
        // userImg comes from R.id.bigimguser; the id and the field name do not match.
        target.userImg = finder.castView(finder.findRequiredView(source, R.id.bigimguser, "field 'userImg'"), R.id.bigimguser, "field 'userImg'");
        target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.lastActValue = finder.castView(finder.findRequiredView(source, R.id.last_act_value, "field 'lastActValue'"), R.id.last_act_value, "field 'lastActValue'");
        // lastAct and lastActValue come from two separate ids, last_act and last_act_value.
        target.lastAct= finder.castView(finder.findRequiredView(source, R.id.last_act, "field 'lastAct'"), R.id.last_act, "field 'lastAct'");

        // From here most field names are the camel-case form of snake-case ids, for example
        // fbValue from fb_value and uphoneValue from uphone_value.
        target.fbValue = finder.castView(finder.findRequiredView(source, R.id.fb_value, "field 'fbValue'"), R.id.fb_value, "field 'fbValue'");
        target.twitterValue = finder.castView(finder.findRequiredView(source, R.id.twitter_value, "field 'twitterValue'"), R.id.twitter_value, "field 'twitterValue'");
        target.instagramValue = finder.castView(finder.findRequiredView(source, R.id.instagram_value, "field 'instagramValue'"), R.id.instagram_value, "field 'instagramValue'");
        target.linkedinValue = finder.castView(finder.findRequiredView(source, R.id.linkedin_value, "field 'linkedinValue'"), R.id.linkedin_value, "field 'linkedinValue'");
        target.gplusValue  = finder.castView(finder.findRequiredView(source, R.id.gplus_value, "field 'gplusValue'"), R.id.gplus_value, "field 'gplusValue'");
        target.uschoolValue = finder.castView(finder.findRequiredView(source, R.id.uschool_value, "field 'uschoolValue'"), R.id.uschool_value, "field 'uschoolValue'");
        target.ulevelValue = finder.castView(finder.findRequiredView(source, R.id.ulevel_value, "field 'ulevelValue'"), R.id.ulevel_value, "field 'ulevelValue'");
        target.usemesterValue = finder.castView(finder.findRequiredView(source, R.id.usemester_value, "field 'usemesterValue'"), R.id.usemester_value, "field 'usemesterValue'");
        target.uratioValue = finder.castView(finder.findRequiredView(source, R.id.uratio_value, "field 'uratioValue'"), R.id.uratio_value, "field 'uratioValue'");
        target.uageValue = finder.castView(finder.findRequiredView(source, R.id.uage_value, "field 'uageValue'"), R.id.uage_value, "field 'uageValue'");
        target.uemailValue = finder.castView(finder.findRequiredView(source, R.id.uemail_value, "field 'uemailValue'"), R.id.uemail_value, "field 'uemailValue'");
        target.uphoneValue = finder.castView(finder.findRequiredView(source, R.id.uphone_value, "field 'uphoneValue'"), R.id.uphone_value, "field 'uphoneValue'");
        // scoreVal and scoretitleVal follow the same pattern with a short Val suffix, from
        // score_val and scoretitle_val.
        target.scoreVal = finder.castView(finder.findRequiredView(source, R.id.score_val, "field 'scoreVal'"), R.id.score_val, "field 'scoreVal'");
        target.scoretitleVal = finder.castView(finder.findRequiredView(source, R.id.scoretitle_val, "field 'scoretitleVal'"), R.id.scoretitle_val, "field 'scoretitleVal'");
        // The four add_*_img fields and the four list fields take their ids' spelling unchanged as
        // their names.
        target.add_edu_img=  finder.castView(finder.findRequiredView(source, R.id.add_edu_img, "field 'add_edu_img'"), R.id.add_edu_img, "field 'add_edu_img'");
        target.add_workexp_img=  finder.castView(finder.findRequiredView(source, R.id.add_workexp_img, "field 'add_workexp_img'"), R.id.add_workexp_img, "field 'add_workexp_img'");
        target.add_skills_img=  finder.castView(finder.findRequiredView(source, R.id.add_skills_img, "field 'add_skills_img'"), R.id.add_skills_img, "field 'add_skills_img'");
        target.add_interst_img=  finder.castView(finder.findRequiredView(source, R.id.add_interst_img, "field 'add_interst_img'"), R.id.add_interst_img, "field 'add_interst_img'");
        target.list_of_edu=  finder.castView(finder.findRequiredView(source, R.id.list_of_edu, "field 'list_of_edu'"), R.id.list_of_edu, "field 'list_of_edu'");
        target.workexplist=  finder.castView(finder.findRequiredView(source, R.id.workexplist, "field 'workexplist'"), R.id.workexplist, "field 'workexplist'");
        target.interstlist=  finder.castView(finder.findRequiredView(source, R.id.interstlist, "field 'interstlist'"), R.id.interstlist, "field 'interstlist'");
        // skills_listl is bound to R.id.skills_list. The trailing l exists only in the field name,
        // so a search for the id will not find this field.
        target.skills_listl=  finder.castView(finder.findRequiredView(source, R.id.skills_list, "field 'skills_listl'"), R.id.skills_list, "field 'skills_listl'");
    }

    /**
     * Clears every field that bind sets, so the fragment keeps no view references after unbinding.
     * Any access to these fields before the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.stdLayout = null; target.profile_check = null; target.courses_nw_check = null;
        target.home_check = null; target.dl_check = null; target.setting_check = null; target.userImg = null;
        target.userName = null; target.lastActValue = null; target.lastAct = null; target.fbValue = null;
        // The gplusValue assignment is split across two lines, and the null on the next line
        // belongs to it.
        target.twitterValue = null; target.instagramValue = null; target.linkedinValue = null; target.gplusValue =
                null; target.uschoolValue = null; target.ulevelValue = null; target.usemesterValue = null;
        target.uratioValue = null; target.uageValue = null; target.uemailValue = null; target.uphoneValue = null;
        target.scoreVal = null; target.scoretitleVal = null; target.add_edu_img=null; target.add_workexp_img=null;
        target.add_skills_img=null;target.add_interst_img=null; target.list_of_edu = null; target.workexplist = null;
        target.interstlist = null; target.skills_listl = null;
    }
}
