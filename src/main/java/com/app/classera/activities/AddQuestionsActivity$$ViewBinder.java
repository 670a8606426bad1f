/*
 * Connects the activity's view fields to the views of its inflated layout and releases them again.
 * bind looks up each field's id in source, fails if the view is absent, and casts it to the
 * field's declared type. The exceptions are the three form containers, which are stored as plain
 * View. unbind sets every field that bind assigned back to null, so the activity holds no view
 * references afterwards. The field name in each description string is what appears in the error
 * when a lookup or cast fails.
 */
package com.app.classera.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.app.classera.R;

/**
 * The type bound T lets one binder serve AddQuestionsActivity or a subclass, writing straight into
 * its package-visible fields.
 */
public class AddQuestionsActivity$$ViewBinder<T extends AddQuestionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused as scratch for every lookup; only the cast result is kept in the target.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so a layout
        // without questions_type breaks here rather than at the first use of the field.
        view = finder.findRequiredView(source, R.id.questions_type, "field 'questionsType'");
        // castView converts the found view to the type of target.questionsType, a Spinner; a view
        // of another type fails here with the field description in the message.
        target.questionsType = finder.castView(view, R.id.questions_type, "field 'questionsType'");
        view = finder.findRequiredView(source, R.id.question_title_tf, "field 'questionTitleTf'");
        target.questionTitleTf = finder.castView(view, R.id.question_title_tf, "field 'questionTitleTf'");
        view = finder.findRequiredView(source, R.id.question_mark_tf, "field 'questionMarkTf'");
        target.questionMarkTf = finder.castView(view, R.id.question_mark_tf, "field 'questionMarkTf'");
        view = finder.findRequiredView(source, R.id.correct_ans_res_tf, "field 'correctAnsResTf'");
        target.correctAnsResTf = finder.castView(view, R.id.correct_ans_res_tf, "field 'correctAnsResTf'");
        view = finder.findRequiredView(source, R.id.wrong_ans_res_tf, "field 'wrongAnsResTf'");
        target.wrongAnsResTf = finder.castView(view, R.id.wrong_ans_res_tf, "field 'wrongAnsResTf'");
        view = finder.findRequiredView(source, R.id.q_hint_tf, "field 'qHintTf'");
        target.qHintTf = finder.castView(view, R.id.q_hint_tf, "field 'qHintTf'");
        view = finder.findRequiredView(source, R.id.create_tf_question, "field 'createTfQuestion'");
        target.createTfQuestion = finder.castView(view, R.id.create_tf_question, "field 'createTfQuestion'");
        // The true/false answer spinner is bound like the text fields; the activity only reads its
        // selected position.
        view = finder.findRequiredView(source, R.id.sp_tf_ans, "field 'sp_tf_ans'");
        target.sp_tf_ans = finder.castView(view, R.id.sp_tf_ans, "field 'sp_tf_ans'");
        view = finder.findRequiredView(source, R.id.question_title_ess, "field 'questionTitleEss'");
        target.questionTitleEss = finder.castView(view, R.id.question_title_ess, "field 'questionTitleEss'");
        view = finder.findRequiredView(source, R.id.question_mark_ess, "field 'questionMarkEss'");
        target.questionMarkEss = finder.castView(view, R.id.question_mark_ess, "field 'questionMarkEss'");
        view = finder.findRequiredView(source, R.id.question_correct_ans_ess, "field 'questionCorrectAnsEss'");
        target.questionCorrectAnsEss = finder.castView(view, R.id.question_correct_ans_ess, "field 'questionCorrectAnsEss'");
        view = finder.findRequiredView(source, R.id.correct_ans_res_ess, "field 'correctAnsResEss'");
        target.correctAnsResEss = finder.castView(view, R.id.correct_ans_res_ess, "field 'correctAnsResEss'");
        view = finder.findRequiredView(source, R.id.wrong_ans_res_ess, "field 'wrongAnsResEss'");
        target.wrongAnsResEss = finder.castView(view, R.id.wrong_ans_res_ess, "field 'wrongAnsResEss'");
        view = finder.findRequiredView(source, R.id.q_hint_ess, "field 'qHintEss'");
        target.qHintEss = finder.castView(view, R.id.q_hint_ess, "field 'qHintEss'");
        view = finder.findRequiredView(source, R.id.create_ess_question, "field 'createEssQuestion'");
        target.createEssQuestion = finder.castView(view, R.id.create_ess_question, "field 'createEssQuestion'");
        view = finder.findRequiredView(source, R.id.question_title_mcq, "field 'questionTitleMcq'");
        target.questionTitleMcq = finder.castView(view, R.id.question_title_mcq, "field 'questionTitleMcq'");
        view = finder.findRequiredView(source, R.id.question_mark_mcq, "field 'questionMarkMcq'");
        target.questionMarkMcq = finder.castView(view, R.id.question_mark_mcq, "field 'questionMarkMcq'");
        view = finder.findRequiredView(source, R.id.mcq_ans_1, "field 'mcqAns1'");
        target.mcqAns1 = finder.castView(view, R.id.mcq_ans_1, "field 'mcqAns1'");
        view = finder.findRequiredView(source, R.id.mcq_ans_2, "field 'mcqAns2'");
        target.mcqAns2 = finder.castView(view, R.id.mcq_ans_2, "field 'mcqAns2'");
        view = finder.findRequiredView(source, R.id.mcq_ans_3, "field 'mcqAns3'");
        target.mcqAns3 = finder.castView(view, R.id.mcq_ans_3, "field 'mcqAns3'");
        view = finder.findRequiredView(source, R.id.mcq_ans_4, "field 'mcqAns4'");
        target.mcqAns4 = finder.castView(view, R.id.mcq_ans_4, "field 'mcqAns4'");
        view = finder.findRequiredView(source, R.id.mcq_ans_5, "field 'mcqAns5'");
        target.mcqAns5 = finder.castView(view, R.id.mcq_ans_5, "field 'mcqAns5'");
        view = finder.findRequiredView(source, R.id.mcq_ans_6, "field 'mcqAns6'");
        target.mcqAns6 = finder.castView(view, R.id.mcq_ans_6, "field 'mcqAns6'");
        view = finder.findRequiredView(source, R.id.correct_ans_res_mcq, "field 'correctAnsResMcq'");
        target.correctAnsResMcq = finder.castView(view, R.id.correct_ans_res_mcq, "field 'correctAnsResMcq'");
        view = finder.findRequiredView(source, R.id.wrong_ans_res_mcq, "field 'wrongAnsResMcq'");
        target.wrongAnsResMcq = finder.castView(view, R.id.wrong_ans_res_mcq, "field 'wrongAnsResMcq'");
        view = finder.findRequiredView(source, R.id.q_hint_mcq, "field 'qHintMcq'");
        target.qHintMcq = finder.castView(view, R.id.q_hint_mcq, "field 'qHintMcq'");
        view = finder.findRequiredView(source, R.id.create_mcq_question, "field 'createMcqQuestion'");
        target.createMcqQuestion = finder.castView(view, R.id.create_mcq_question, "field 'createMcqQuestion'");
        // The id correct_ans_mcq and the field correctAnswerForMCQ have different names; the
        // description string uses the field name, so errors name correctAnswerForMCQ.
        view = finder.findRequiredView(source, R.id.correct_ans_mcq, "field 'correctAnswerForMCQ'");
        target.correctAnswerForMCQ = finder.castView(view, R.id.correct_ans_mcq, "field 'correctAnswerForMCQ'");
        view = finder.findRequiredView(source, R.id.adding_more_answers, "field 'adding_more_answers'");
        target.adding_more_answers = finder.castView(view, R.id.adding_more_answers, "field 'adding_more_answers'");
        // No cast is needed because the three container fields are declared as View; the activity
        // only toggles their visibility.
        view = finder.findRequiredView(source, R.id.tf_layout, "field 'tf_layout'");
        target.tf_layout = view;
        view = finder.findRequiredView(source, R.id.mcq_layout, "field 'mcq_layout'");
        target.mcq_layout = view;
        view = finder.findRequiredView(source, R.id.essay_layout, "field 'essay_layout'");
        target.essay_layout = view;
    }

    /**
     * Must mirror bind field for field: a field bound above but left out here would keep its view
     * referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound; after this call they must not be
        // used until bind runs again.
        target.questionsType = null;
        target.questionTitleTf = null;
        target.questionMarkTf = null;
        target.correctAnsResTf = null;
        target.wrongAnsResTf = null;
        target.qHintTf = null;
        target.createTfQuestion = null;
        target.sp_tf_ans = null;
        target.questionTitleEss = null;
        target.questionMarkEss = null;
        target.questionCorrectAnsEss = null;
        target.correctAnsResEss = null;
        target.wrongAnsResEss = null;
        target.qHintEss = null;
        target.createEssQuestion = null;
        target.questionTitleMcq = null;
        target.questionMarkMcq = null;
        target.mcqAns1 = null;
        target.mcqAns2 = null;
        target.mcqAns3 = null;
        target.mcqAns4 = null;
        target.mcqAns5 = null;
        target.mcqAns6 = null;
        target.correctAnsResMcq = null;
        target.wrongAnsResMcq = null;
        target.qHintMcq = null;
        target.createMcqQuestion = null;
        target.correctAnswerForMCQ = null;
        target.adding_more_answers = null;
        target.tf_layout = null;
        target.mcq_layout = null;
        target.essay_layout = null;
    }
}
