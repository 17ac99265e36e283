/* Stand-in for the game's native side, libcocos2dcpp: only the native method that the Java code calls. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_ralreno_TongHuaRun_CallByC_buySuccess(JNIEnv *env, jclass cls, jstring result)
{
	const char *payId = (*env)->GetStringUTFChars(env, result, NULL);
	fprintf(stderr, "cocos2dcpp: buySuccess %s\n", payId);
	(*env)->ReleaseStringUTFChars(env, result, payId);
}
