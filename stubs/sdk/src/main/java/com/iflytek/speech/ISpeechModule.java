// Stands in for the iFlytek speech SDK's engine module handle.
package com.iflytek.speech;

public interface ISpeechModule {
}
