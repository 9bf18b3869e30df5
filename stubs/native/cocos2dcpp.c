/*
 * Stand-in for libcocos2dcpp, the native game (not part of this project). Each native method of
 * com.drarelin.base.AndroidAdManager records its name and arguments through android.util.Log
 * under the tag "cocos2dcpp" and returns 0.
 */
#include <jni.h>
#include <stdio.h>

static jint record(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
	return 0;
}

static jint record_string(JNIEnv *env, const char *name, jstring value)
{
	char text[1024];
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	snprintf(text, sizeof text, "%s(%s)", name, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, value, chars);
	return record(env, text);
}

#define FORMAT(...) char text[256]; snprintf(text, sizeof text, __VA_ARGS__); return record(env, text)
#define NATIVE(name) JNIEXPORT jint JNICALL Java_com_drarelin_base_AndroidAdManager_##name

NATIVE(nativeadShowFail)(JNIEnv *env, jobject self, jint id, jint show_type, jint type, jint retries)
{ FORMAT("nativeadShowFail(%d,%d,%d,%d)", id, show_type, type, retries); }

NATIVE(nativeadShowSucc)(JNIEnv *env, jobject self, jint id, jint show_type, jint type, jint retries)
{ FORMAT("nativeadShowSucc(%d,%d,%d,%d)", id, show_type, type, retries); }

NATIVE(nativeGameExit)(JNIEnv *env, jobject self, jint flag)
{ FORMAT("nativeGameExit(%d)", flag); }

NATIVE(nativeADClose)(JNIEnv *env, jobject self, jint id, jint show_type, jint type)
{ FORMAT("nativeADClose(%d,%d,%d)", id, show_type, type); }

NATIVE(nativeAliPayFinish)(JNIEnv *env, jobject self, jint result, jdouble cost, jint coins)
{ FORMAT("nativeAliPayFinish(%d,%g,%d)", result, cost, coins); }

NATIVE(nativeMogoWallAdNum)(JNIEnv *env, jobject self, jint num)
{ FORMAT("nativeMogoWallAdNum(%d)", num); }

NATIVE(nativeGeTuiData)(JNIEnv *env, jobject self, jstring data)
{ return record_string(env, "nativeGeTuiData", data); }

NATIVE(nativeGeTuiGetCid)(JNIEnv *env, jobject self, jstring cid)
{ return record_string(env, "nativeGeTuiGetCid", cid); }

NATIVE(nativeGainCoin)(JNIEnv *env, jobject self, jint id, jint coins)
{ FORMAT("nativeGainCoin(%d,%d)", id, coins); }

NATIVE(onVungleAdStart)(JNIEnv *env, jobject self)
{ FORMAT("onVungleAdStart()"); }

NATIVE(onVungleAdEnd)(JNIEnv *env, jobject self)
{ FORMAT("onVungleAdEnd()"); }

NATIVE(onVungleView)(JNIEnv *env, jobject self, jdouble complete, jdouble duration)
{ FORMAT("onVungleView(%g,%g)", complete, duration); }

NATIVE(nativeInitFinish)(JNIEnv *env, jobject self)
{ FORMAT("nativeInitFinish()"); }
