/*
 * Builds a DES key from a string and uses a decrypting cipher to read encrypted JSON streams into
 * CardItem lists through AppStorage. It also builds a fixed list of category PhotoItems, grouped
 * by position.
 */
package com.pelralix.support;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

import com.pelralix.model.PhotoItem;

public class DesDataCodec {
	private Cipher encryptCipher;

	private Cipher decryptCipher;

	private Key key;

	/**
	 * setKey must run before initCiphers, because both ciphers are initialised with the key field.
	 */
	public DesDataCodec(String keyString) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		setKey(keyString);
		initCiphers();
	}

	/**
	 * Produces 35 items in array order: 6 with position 0, 8 with position 1, 12 with position 2
	 * and 9 with position 3.
	 */
	public static final List getCategories() {
		List catLst = new ArrayList();
		String[] categories = { "初一作文", "初二作文", "初三作文", "高一作文", "高二作文",
				"高三作文" };
		String[] categories1 = { "中考满分", "中考真题", "中考预测", "中考指导", "高考满分", "高考真题", "高考预测","高考指导" };
		String[] categories2 = { "初一上册", "初一下册", "初二上册", "初二下册", "初三上册",
				"初三下册", "高一上册", "高一下册", "高二上册", "高二下册", "高三上册", "高三下册"};
		String[] categories3={"好词好句","优美段落","成语故事","名言警句","名人故事","哲理故事","历史典故","时事论据","节日祝福"};
		for (int i = 0; i < categories.length; i++) {
			PhotoItem item = new PhotoItem();
			item.setPosition(0);
			item.setName(categories[i]);
			catLst.add(item);
		}
		for (int i = 0; i < categories1.length; i++) {
			PhotoItem item = new PhotoItem();
			item.setPosition(1);
			item.setName(categories1[i]);
			catLst.add(item);
		}
		for (int i = 0; i < categories2.length; i++) {
			PhotoItem item = new PhotoItem();
			item.setPosition(2);
			item.setName(categories2[i]);
			catLst.add(item);
		}
		for (int i = 0; i < categories3.length; i++) {
			PhotoItem item = new PhotoItem();
			item.setPosition(3);
			item.setName(categories3[i]);
			catLst.add(item);
		}
		return catLst;
	}

	private void initCiphers() throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {

		// The bare "DES" transformation leaves the mode and padding to the provider's defaults.
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);

		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * A null stream yields an empty list; otherwise the bytes are decrypted as they are read, and
	 * readAllBytes closes the cipher stream together with the underlying stream.
	 */
	public List readEntries(InputStream iStream) throws IOException,
			JSONException {
		CipherInputStream cIStream = null;
		List entries = new ArrayList();
		if (iStream != null) {
			cIStream = new CipherInputStream(iStream, decryptCipher);
			entries = AppStorage.parseDataEntries(AppStorage
					.readAllBytes(cIStream));
			cIStream.close();
		}
		return entries;
	}

	/**
	 * Copies at most the first 8 bytes of the key string and leaves any missing bytes zero; for
	 * example "abc" gives 3 key bytes followed by 5 zero bytes, and longer strings are cut to 8
	 * bytes.
	 */
	public void setKey(String keyString) {
		byte encodedKeyData[] = keyString.getBytes();
		byte sixFourBitKey[] = new byte[8];

		for (int i = 0; i < sixFourBitKey.length && i < encodedKeyData.length; i++) {
			sixFourBitKey[i] = encodedKeyData[i];
		}
		key = new SecretKeySpec(sixFourBitKey, "DES");
	}

}
