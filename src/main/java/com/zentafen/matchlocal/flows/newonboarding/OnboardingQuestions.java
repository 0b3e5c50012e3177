/*
 * Builds and reads the Question and Answer models used by onboarding forms. buildHeightQuestions
 * creates a min and a max height question from a base question's first two answers, through
 * buildQuestion and buildAnswer. The three collect methods turn answered question lists into maps
 * from key to value, and each returns null for a null list. Selected answers of multi-select
 * questions are joined by commas, and such a question with nothing selected is stored as "0".
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.editprofile.QuestionType;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnboardingQuestions {

  /**
   * Log tag for the skipped-question message in collectTypedFormValues.
   */
  private static String TAG = "b";

  private OnboardingQuestions() {
  }

  /**
   * Construct a pair of questions for minimum and maximum height from the first two answers of the
   * base question.
   *
   * @return a list of Questions describing tall_min_him and tall_max_him when the gender is "male",
   * tall_min_her and tall_max_her otherwise; null if the base question has no answers
   */
  public static List<Question> buildHeightQuestions(String ownGender, Question baseQuestion,
      Context context) {
    List<Question> questions = new ArrayList<>();
    // A null base question or answer list throws, and an empty list returns null. A list with
    // exactly one answer throws IndexOutOfBoundsException at get(1), so callers need at least two
    // answers.
    if (baseQuestion.getAnswerList().isEmpty()) {
      return null;
    } else {
      List<Answer> answers = baseQuestion.getAnswerList();
      // Either case ("Male" as the edit screen names it). A null gender throws
      // NullPointerException.
      if (ownGender.equalsIgnoreCase("male")) {
        // Each built question holds a single answer copied from the base answer at the same index,
        // and its id 0 or 1 follows its list position.
        questions.add(0, buildQuestion(0, context.getString(R.string.ob_tall_min_him),
            answers.get(0).getAnswerValue(), answers.get(0).getAnswerText()));
        questions.add(1, buildQuestion(1, context.getString(R.string.ob_tall_max_him),
            answers.get(1).getAnswerValue(), answers.get(1).getAnswerText()));
      } else {
        questions.add(0, buildQuestion(0, context.getString(R.string.ob_tall_min_her),
            answers.get(0).getAnswerValue(), answers.get(0).getAnswerText()));
        questions.add(1, buildQuestion(1, context.getString(R.string.ob_tall_max_her),
            answers.get(1).getAnswerValue(), answers.get(1).getAnswerText()));
      }
    }
    return questions;
  }

  /**
   * Create and populate a Question with the supplied details.
   */
  private static Question buildQuestion(int questionId, String questionText,
      String... valueTextPairs) {
    Question question = new Question();
    question.setQuestionId(questionId);
    question.setQuestionText(questionText);
    RealmList<Answer> answers = new RealmList<>();
    // valueTextPairs alternates value then text, so ("v1", "t1", "v2", "t2") gives two answers; an
    // odd count throws ArrayIndexOutOfBoundsException on the last value.
    for (int i = 0; i < valueTextPairs.length; i += 2) {
      answers.add(buildAnswer(valueTextPairs[i], valueTextPairs[i + 1]));
    }
    question.setAnswerList(answers);
    return question;
  }

  /**
   * @return null if the question list is null
   */
  public static Map<String, String> collectFormValues(List<Question> questions) {
    // Holds the comma-joined selection of the current multi-choice question.
    String start = null;
    if (questions == null) {
      return null;
    }

    Map<String, String> formValues = new HashMap<>();
    for (int i = 0; i < questions.size(); i++) {
      Question question = questions.get(i);
      List<Answer> answers = question.getAnswerList();
      // The first question is read by position: each of its answers is stored under its answer
      // text, whether selected or not.
      if (i == 0) {
        for (Answer answer : answers) {
          formValues.put(answer.getAnswerText(), answer.getAnswerValue());
        }
      } else if (question.isMultipleChoice()) {
        for (Answer answer : answers) {
          if (answer.isSelected()) {
            StringBuilder builder = new StringBuilder();
            String value = null;
            // Example: selected values 3, 7 and 9 build start as 3, then 3,7, then 3,7,9.
            if (start == null) {
              value = answer.getAnswerValue();
              start = value;
            } else {
              value = builder.append(start).append(",").append(answer.getAnswerValue()).toString();
              start = value;
            }
          }
        }

        // A multi-choice question with no selection is still stored, as "0".
        if(start != null){
          formValues.put(question.getFormKey(), start);
        } else {
          formValues.put(question.getFormKey(), "0");
        }

        // Reset so the next multi-choice question starts empty.
        start = null;
      }
    }
    return formValues;
  }

  /**
   * @return null if the question list is null
   */
  public static Map<String, String> collectTypedFormValues(List<Question> questions) {
    // Unlike collectFormValues, the branch comes from QuestionType rather than list position, so
    // the first question is handled by its type too.
    String start = null;
    if (questions == null) {
      return null;
    }

    Map<String, String> formValues = new HashMap<>();
    for (int i = 0; i < questions.size(); i++) {
      Question question = questions.get(i);
      List<Answer> answers = question.getAnswerList();
      // Any type code other than 1, 2 or 3 is logged, and the question is left out of the map.
      QuestionType questionType = new QuestionType(question);

      if (questionType.getType() == 2) { // checkbox
        String answerType = question.getFormKey();
        for (Answer answer : answers) {
          if (answer.isSelected()) {
            StringBuilder builder = new StringBuilder();
            String value = null;
            if (start == null) {
              value = answer.getAnswerValue();
              start = value;
            } else {
              value = builder.append(start).append(",").append(answer.getAnswerValue()).toString();
              start = value;
            }
          }
        }

        // A null or empty form key drops the question entirely, as there is no key to store under;
        // otherwise an empty selection is stored as "0".
        if(answerType != null && !answerType.isEmpty() && start != null){
          formValues.put(answerType, start);
        } else if (answerType != null && !answerType.isEmpty()){
          formValues.put(answerType, "0");
        }

        start = null;

      } else if (questionType.getType() == 1) { // radiobutton
        String answerType = question.getFormKey();
        String selectedValue = null;
        // Only the first selected answer counts; any later selected answer is ignored.
        for(Answer answer : answers){
          if(answer.isSelected()) {
            selectedValue = answer.getAnswerValue();
            break;
          }
        }

        if(answerType != null && !answerType.isEmpty() && selectedValue != null){
          formValues.put(answerType, selectedValue);
        } else if (answerType != null && !answerType.isEmpty()){
          formValues.put(answerType, "0");
        }
      } else if (questionType.getType() == 3) { // free text
        for (Answer answer : answers) {
          // Free-text answers use their text as the key, as the first question does in
          // collectFormValues; a null value becomes an empty string.
          formValues.put(answer.getAnswerText(), answer.getAnswerValue() != null ? answer.getAnswerValue() : "");
        }
      } else {
        Logger.d(TAG, "unknown question type skipping questionId: "+ question.getQuestionId()
            +" desc: "+question.getQuestionText());
      }
    }
    return formValues;
  }


  public static Map<String, String> collectHeightFormValues(List<Question> questions) {
    // Needs at least two questions, each with at least one answer, or get throws
    // IndexOutOfBoundsException. Only the first answer of each is read, whatever its selection.
    if(questions == null) {
      return null;
    }

    Map<String, String> formValues = new HashMap<>();
    String heightMinKey = questions.get(0).getFormKey();
    String heightMaxKey = questions.get(1).getFormKey();
    String userHeightValue = questions.get(0).getAnswerList().get(0).getAnswerValue();
    String seekHeightValue = questions.get(1).getAnswerList().get(0).getAnswerValue();

    // If both questions share a form key, the second put overwrites the first and the map holds
    // one entry.
    formValues.put(heightMinKey, userHeightValue);
    formValues.put(heightMaxKey, seekHeightValue);

    return formValues;
  }
  /**
   * Construct and populate an Answer with the supplied details.
   */
  private static Answer buildAnswer(String value, String text) {
    Answer answer = new Answer();
    answer.setAnswerValue(value);
    answer.setAnswerText(text);
    return answer;
  }
}
