/*
 * Performs RSA encryption and decryption on strings using keys given as Base64 text, with
 * ciphertext carried as a hex string. Keys are parsed as X.509 public or PKCS#8 private encodings
 * through a key factory, and the cipher transformation comes from a decoded constant. Because the
 * cipher handles one block per call, splitBytes cuts the input into chunks. Encryption uses chunks
 * of modulus bytes minus 11 and hex-appends each encrypted chunk. Decryption hex-decodes the
 * input, splits it into modulus-sized chunks and concatenates the decrypted pieces. The encrypt
 * and decrypt methods print caught exceptions and return an empty string instead of throwing.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * rsa加密解密
 */
@Keep
public class RSAUtils {

    private static final String DEFAULT_ENCODING = StringDecoder.decode("");
    /**
     * Transformation string given to Cipher.getInstance by all three encrypt and decrypt methods.
     */
    private static final String ALGORITHM_RSA = StringDecoder.decode("");

    public static String bytesToHexString(byte[] bytes) {
        StringBuffer hexBuffer = new StringBuffer(bytes.length);
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // 0xFF & turns the signed byte into 0..255; a one-digit result such as 5 gets a 0
            // appended first, so every byte becomes exactly two characters, "05", and the output
            // is twice the input length.
            hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                hexBuffer.append(0);
            }
            hexBuffer.append(hex);
        }
        String hexBufferStr = hexBuffer.toString();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hexBufferStr;
    }

    /**
     * decryStr must be hex made by chunked encryption with the matching public key; its byte
     * length should be a multiple of the modulus size, since each chunk is decrypted on its own.
     */
    public static String decryptByPrivate(String decryStr, String signKeyStr) {
        String outStr;
        try {
            //获取私钥
            RSAPrivateKey privateKey = getRSAPrivateKeyBybase64(signKeyStr);
            //RSA解密
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Each ciphertext chunk is as long as the modulus: a 2048-bit key gives 2048 / 8 = 256
            // bytes, which is 512 hex characters per chunk.
            int blockSize = privateKey.getModulus().bitLength() / 8;
            byte[] data = hexStringToBytes(decryStr);
            byte[][] arrays = splitBytes(data, blockSize);
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
            for (byte[] arr : arrays) {
                byte[] plain = cipher.doFinal(arr);
                plainBytes.write(plain, 0, plain.length);
            }
            // Plaintext bytes are decoded with the platform default charset, the same one
            // encryptByPublic uses to produce them.
            outStr = new String(plainBytes.toByteArray());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            outStr = "";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            outStr = "";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            outStr = "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            outStr = "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            outStr = "";
        } catch (IOException e) {
            e.printStackTrace();
            outStr = "";
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return outStr;
    }
    /**
     * 得到私钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @throws IOException
     */
    public static RSAPrivateKey getRSAPrivateKeyBybase64(String key) throws IOException {
        //通过PKCS#8编码的Key指令获得私钥对象
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        RSAPrivateKey privateKey = null;
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // An invalid key spec is swallowed and leaves privateKey null, so a malformed key
            // yields null rather than an exception.
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return privateKey;
    }


    /**
     * Mirrors decryptByPrivate with a public key, for data encrypted with the matching private
     * key; outStr starts empty, so any caught failure returns an empty string.
     */
    public static String decryptByPublic(String decryStr, String publicKeyStr) {
        String outStr = ""; //解密后的字符串
        //获取公钥
        RSAPublicKey publicKey = null;
        try {
            publicKey = getRSAPublidKeyBybase64(publicKeyStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try { //RSA解密
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            int blockSize = publicKey.getModulus().bitLength() / 8;
            byte[] data = hexStringToBytes(decryStr); //返回每段
            byte[][] arrays = splitBytes(data, blockSize);
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream(); //组拼各段的字节，再转成字符串
            for (byte[] arr : arrays) {
                byte[] plain = cipher.doFinal(arr);
                plainBytes.write(plain, 0, plain.length);
            }
            outStr = new String(plainBytes.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            outStr = "";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            outStr = "";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            outStr = "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            outStr = "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            outStr = "";
        }

        for (int i = 0; i < 10; i++) {

        }
        return outStr;

    }

    /**
     * Encrypts source in chunks and returns the concatenated hex of every encrypted chunk; a
     * caught failure gives an empty string, and an IOException leaves outStr at its initial empty
     * value.
     */
    public static String encryptByPublic(String source, String publicKeyStr) {
        String outStr = ""; //加密后的字符串
        //获取公钥
        RSAPublicKey publicKey;
        try {
            publicKey = getRSAPublidKeyBybase64(publicKeyStr);
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Plain chunks must stay below the modulus size: a 1024-bit key gives 128 - 11 = 117
            // bytes, so 300 source bytes become chunks of 117, 117 and 66, that is three 128-byte
            // ciphertexts and 768 hex characters.
            int blockSizeByte = publicKey.getModulus().bitLength() / 8 - 11;
            // Uses the platform default charset, which decryption relies on when it rebuilds the
            // string.
            byte[] datas = source.getBytes();
            byte[][] arrays = splitBytes(datas, blockSizeByte);
            StringBuffer stringBuffer = new StringBuffer();
            for (byte[] arr : arrays) {
                stringBuffer.append(bytesToHexString(cipher.doFinal(arr)));
            }
            outStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            outStr = "";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            outStr = "";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            outStr = "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            outStr = "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            outStr = "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return outStr;

    }

    /**
     * 得到公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     * @throws IOException
     */
    public static RSAPublicKey getRSAPublidKeyBybase64(String publicKey) throws IOException {
        //通过X509编码的Key指令获得公钥对象
        KeyFactory keyFactory = null;
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        try {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        RSAPublicKey key = null;
        try {
            // As with the private key, an invalid spec leaves the result null instead of throwing.
            key = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        } catch (InvalidKeySpecException e) {
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return key;
    }

    /**
     * 十六进制字符串转字节数组，每两个字符组成一个字节
     *
     * @param hexString 十六进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Two hex characters make one byte, so an odd trailing character is ignored: "abc" yields
        // one byte.
        byte[] hex2byte = new byte[hexString.length() / 2];
        // Upper-casing lets lowercase input match the alphabet that toByte searches.
        String hex2Str = hexString.toUpperCase();
        char[] hex2Char = hex2Str.toCharArray();
        for (int i = 0; i < hex2byte.length; i++) {
            // The first character supplies the high four bits and the second the low four, joined
            // with OR.
            byte temp = (byte) (RSAUtils.toByte(hex2Char[2 * i]) << 4 | RSAUtils.toByte(hex2Char[2 * i + 1]));
            hex2byte[i] = temp;
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hex2byte;
    }

    private static byte toByte(char c) {
        // The value is the character's index in a decoded alphabet; a character that is not found
        // gives indexOf -1, which becomes byte -1.
        byte a = (byte) StringDecoder.decode("").indexOf(c);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return a;
    }

    /**
     * base64转为savekey文件
     *
     * @param keyFile 文件路径
     * @param signKey 内容（base64编码）
     */
    private boolean saveBase64KeyToFile(File keyFile, String signKey) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(keyFile);
            // The key text is written with the platform default charset; on success both the close
            // before returning true and the one in finally run, and closing an already closed
            // stream has no effect.
            fos.write(signKey.getBytes());
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Input is not validated: a blockSize of 0 throws ArithmeticException, and an empty array
     * yields zero groups, which makes the callers' loops produce an empty string.
     */
    public static byte[][] splitBytes(byte[] bytes, int blockSize) {
        // 此处不做合法性判断，需要请自行判断
        int quot = bytes.length % blockSize;
        int groupSize;
        if (quot > 0) {
            groupSize = bytes.length / blockSize + 1;
        } else {
            groupSize = bytes.length / blockSize;
        }
        byte[] group;
        byte[][] groups = new byte[groupSize][];
        for (int cursorIndex = 0; cursorIndex < groupSize; cursorIndex++) {
            // Only the last group can be short, and only when the length is not an exact multiple
            // of blockSize.
            if (cursorIndex == groupSize - 1 && quot != 0) {
                group = new byte[quot];
                System.arraycopy(bytes, cursorIndex * blockSize, group, 0, quot);
            } else {
                group = new byte[blockSize];
                System.arraycopy(bytes, cursorIndex * blockSize, group, 0, blockSize);
            }
            groups[cursorIndex] = group;
        }
        for (int i = 0; i < 10; i++) {

        }
        return groups;
    }
}
