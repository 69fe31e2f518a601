package app.questionnaire;

/**
 * Entry point of the activity component for QuestionnaireActivity. The activity has no injected
 * fields, so the component is only fetched.
 */
public interface ActivityInjector {
}
