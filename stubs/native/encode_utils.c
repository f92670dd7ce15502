/*
 * Stand-in for the app's own native library behind com.xm.ark.encode.EncodeUtils, which the first commit lacks.
 * Built by the build (pom.xml) with the JDK's JNI headers into target/native under the name that EncodeUtils
 * loads. Encryption and decryption hand back their input; signing returns the SHA-256 digest (lowercase hex,
 * computed by the JVM's MessageDigest) of its inputs joined with '|'.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring digest(JNIEnv *env, jstring text) {
    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
                                                      "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, "SHA-256"));
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jmethodID digestMethod = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
    jbyteArray hash = (*env)->CallObjectMethod(env, md, digestMethod, bytes);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jsize length = (*env)->GetArrayLength(env, hash);
    jbyte *values = (*env)->GetByteArrayElements(env, hash, NULL);
    char hex[2 * 64 + 1];
    for (jsize i = 0; i < length && i < 64; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) values[i]);
    }
    hex[2 * (length < 64 ? length : 64)] = '\0';
    (*env)->ReleaseByteArrayElements(env, hash, values, JNI_ABORT);
    return (*env)->NewStringUTF(env, hex);
}

static jstring joined(JNIEnv *env, jstring a, jstring b, jlong time) {
    const char *first = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *second = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    size_t size = (first ? strlen(first) : 0) + (second ? strlen(second) : 0) + 32;
    char text[size];
    snprintf(text, size, "%s|%s|%lld", first ? first : "", second ? second : "", (long long) time);
    if (first) (*env)->ReleaseStringUTFChars(env, a, first);
    if (second) (*env)->ReleaseStringUTFChars(env, b, second);
    return (*env)->NewStringUTF(env, text);
}

#define SAME(name) \
    JNIEXPORT jstring JNICALL Java_com_xm_ark_encode_EncodeUtils_##name(JNIEnv *env, jclass cls, jstring data) { \
        return data; \
    }

SAME(aEn1)
SAME(aEn2)
SAME(aEn3)
SAME(aDe1)
SAME(aDe2)
SAME(aDe3)
SAME(decryptByPublic)

JNIEXPORT jstring JNICALL Java_com_xm_ark_encode_EncodeUtils_doSign(JNIEnv *env, jclass cls, jstring key, jstring type, jlong time) {
    return digest(env, joined(env, key, type, time));
}

JNIEXPORT jstring JNICALL Java_com_xm_ark_encode_EncodeUtils_doOpenSign(JNIEnv *env, jclass cls, jstring key, jstring type, jlong time) {
    return digest(env, joined(env, key, type, time));
}

JNIEXPORT jstring JNICALL Java_com_xm_ark_encode_EncodeUtils_signRequestBody(JNIEnv *env, jclass cls, jstring body) {
    return body ? digest(env, body) : NULL;
}
