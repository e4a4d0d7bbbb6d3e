package com.huawei.mjet.voice.config.base;

/**
 * VoiceConfiguration is the parent interface through which all the voice buss-
 * iness related configuration classes should extend.
 *
 */
public interface VoiceConfiguration {
    /**
     * Get the configuration string from the configuration resources.
     * 
     * @param key
     *            a specific key for the associated configuration value.
     * @return specific value corresponding with the input key.
     */
    String get(String key);

    /**
     * Load all the properties from the different configuration resources and
     * cached in to the memory.
     */
    void loadConfigurations();

    final static String APP_ID = "appId";

    final static String ASR_WITH_PUNCTUATION = "asrWithPunctuation";
    final static String ASR_WITHOUT_PUNCTUATION = "asrWithoutPunctuation";
    final static String ASR_WITH_NLU = "asrWithNlu";
    final static String ASR_WITHOUT_NLU = "asrWithoutNlu";

    final static String ABNF_GRAMMAR_ENCODEING = "abnfGrammarEncodeing";
    final static String ABNF_GRAMMAR_ID = "abnfGrammarId";

    final static String TTS_ENGINE_TYPE = "ttsEngineType";
    final static String TTS_VOICE_NAME = "ttsVoiceName";
    final static String TTS_NORMAL_SPEED = "ttsNormalSpeed";
    final static String TTS_NORMAL_TEXT_COUNT_PER_SECOND = "ttsNormalTextCountPerSecond";
    final static String TTS_SPEED = "ttsSpeed";
    final static String TTS_PITCH = "ttsPitch";

    final static String NLU_SCENE = "nluScene";
}
