package com.huawei.mjet.voice.config;

import com.huawei.mjet.voice.config.base.VoiceConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * SpeechPlus configuration implementation class which extends
 * the VoiceConfiguration interface. It can load some of its properties and get
 * the configured values with the specific keys. A shared instance is available
 * through getInstance().
 * Example:
 * String appid = SpeechPlusConfiguration.getInstance().get(APP_ID);
 *
 */
public class SpeechPlusConfiguration implements VoiceConfiguration {
    private Map<String, String> configurations;

    private static final SpeechPlusConfiguration instance = new SpeechPlusConfiguration();

    public SpeechPlusConfiguration() {
        loadConfigurations();
    }

    public static SpeechPlusConfiguration getInstance() {
        return instance;
    }

    @Override
    public void loadConfigurations() {
        configurations = new HashMap<String, String>();
        configurations.put(APP_ID, "");
        configurations.put(ASR_WITH_PUNCTUATION, "asr_ptt=1");
        configurations.put(ASR_WITHOUT_PUNCTUATION, "asr_ptt=0");
        configurations.put(ASR_WITH_NLU, "asr_sch=1");
        configurations.put(ASR_WITHOUT_NLU, "asr_sch=0");
        // grammar
        configurations.put(ABNF_GRAMMAR_ENCODEING, "UTF-8");
        configurations.put(ABNF_GRAMMAR_ID, "");
        // TTS
        configurations.put(TTS_ENGINE_TYPE, "local");
        configurations.put(TTS_VOICE_NAME, "xiaoyan");
        configurations.put(TTS_NORMAL_SPEED, "50");
        configurations.put(TTS_NORMAL_TEXT_COUNT_PER_SECOND, "4.25");
        configurations.put(TTS_SPEED, "50");
        configurations.put(TTS_PITCH, "50");
        // NLU
        configurations.put(NLU_SCENE,
                "telephone|message|contacts|yellow_pages|app|other|cmd|microblog");
    }

    @Override
    public String get(String key) {
        return configurations.get(key);
    }

}
