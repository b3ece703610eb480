/*
 * Encodes and decodes standard Base64, using the "+/" alphabet with "=" padding. A static
 * initializer fills a 128-entry decode table and a 64-entry encode table once. encode turns each 3
 * bytes into 4 characters and pads a trailing 1 or 2 bytes. decode strips whitespace in place,
 * converts every quad but the last in a loop, and handles the last quad separately for padding. A
 * length that is not a multiple of four, or an invalid character in the leading quads, makes
 * decode return null.
 */
package com.android.tutuerge.crypto;

public final class Base64Codec {

  /**
   * Indexed by ASCII code, holding the 6-bit value of each alphabet character and -1 for every
   * other character; characters at or above 128 must be rejected before indexing, which
   * isValidBase64Char does.
   */
  private static byte[] decodeTable = new byte[128];
  private static char[] encodeTable = new char[64];
  private static char padChar = '=';
  static {
    int i;
    int j;
    for (i = 0; i < 128; i++) {
      decodeTable[i] = (byte) -1;
    }

    // Maps A–Z to 0..25, a–z to 26..51 and 0–9 to 52..61; for example 'c' (99) becomes 99 - 97 +
    // 26 = 28.
    for (i = 'Z'; i >= 'A'; i--) {
      decodeTable[i] = (byte) (i - 65);
    }
    for (i = 'z'; i >= 'a'; i--) {
      decodeTable[i] = (byte) (i - 97 + 26);
    }
    for (i = '9'; i >= '0'; i--) {
      decodeTable[i] = (byte) (i - 48 + 52);
    }

    // ASCII 43 is '+' and 47 is '/', matching encodeTable entries 62 and 63.
    decodeTable[43] = (byte) 62;
    decodeTable[47] = (byte) 63;

    for (i = 0; i <= 25; i++) {
      encodeTable[i] = (char) ('A' + i);
    }
    for (i = 26, j = 0; i <= 51; i++, j++) {
      encodeTable[i] = (char) ('a' + j);
    }
    for (i = 52, j = 0; i <= 61; i++, j++) {
      encodeTable[i] = (char) ('0' + j);
    }
    encodeTable[62] = (char) '+';
    encodeTable[63] = (char) '/';
  }

  /**
   * Moves the non-whitespace characters to the front of the same array and returns their count;
   * entries past that count keep stale characters, so callers must use the returned length. A null
   * array gives 0.
   */
  private static int stripWhitespace(char[] message) {
    int sz = 0;

    if (message != null) {
      for (char character : message) {
        if (!isWhitespace(character)) {
          message[sz++] = character;
        }
      }
    }

    return sz;
  }

  private static boolean isWhitespace(char character) {
    return character == ' '
        || character == '\r'
        || character == '\n'
        || character == '\t';
  }

  private static boolean isPadChar(char character) {
    return character == padChar;
  }

  private static boolean isValidBase64Char(char character) {
    return (character < 128) && (decodeTable[character] != -1);
  }


  /**
   * Returns null for null input and "" for an empty array. The output length is 4 * ceil(n / 3);
   * for example 4 bytes are 32 bits, giving one full group with mod 8, and 8 characters.
   */
  public static String encode(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    int mod;
    int length = bytes.length * 8;
    int groups;
    mod = length % 24;
    groups = length / 24;

    // full groups are encoded in the loop, a partial one is padded below
    char[] encoded = new char[(mod != 0 ? groups + 1 : groups) * 4];
    int byteIndex = 0;
    int charIndex = 0;
    for (int index = 0; index < groups; index++) {
      byte $b1 = bytes[byteIndex++];
      byte $b2 = bytes[byteIndex++];
      byte $b3 = bytes[byteIndex++];
      byte $i = (byte) ($b2 & 0xf);
      byte $j = (byte) ($b1 & 3);
      // Shifting a negative byte right copies its sign bit into the top, so the XOR clears those
      // copied bits and keeps the index in 0..63; for example 0xFF >> 2 gives -1, XOR 0xc0 gives
      // 0x3F, which is 63.
      byte $u2 = ((($b1 & -128) == 0) ? (byte) ($b1 >> 2) :
          (byte) (($b1 >> 2) ^ 0xc0));
      byte $u3 = ((($b2 & -128) == 0) ? (byte) ($b2 >> 4) :
          (byte) (($b2 >> 4) ^ 0xf0));
      byte $u4 = ((($b3 & -128) == 0) ? (byte) ($b3 >> 6) :
          (byte) (($b3 >> 6) ^ 0xfc));
      encoded[charIndex++] = encodeTable[$u2];
      // The second character joins the low 2 bits of the first byte, moved to bits 4–5, with the
      // high 4 bits of the second byte. The third character likewise joins the low 4 bits of the
      // second byte with the top 2 bits of the third.
      encoded[charIndex++] = encodeTable[$u3 | ($j << 4)];
      encoded[charIndex++] = encodeTable[$u4 | ($i << 2)];
      encoded[charIndex++] = encodeTable[ $b3 & 0x3f];
    }

    // One leftover byte gives two characters plus "==", and two leftover bytes give three
    // characters plus "="; for example the single byte 0x4D gives 19 ('T'), then (1 << 4) = 16
    // ('Q'), producing "TQ==".
    if (mod == 8) {
      byte $b1 = bytes[byteIndex];
      byte $j = (byte) ($b1 & 3);
      byte $u1 = ((($b1 & -128) == 0) ? (byte) ($b1 >> 2) :
          (byte) (($b1 >> 2) ^ 0xc0));
      encoded[charIndex++] = encodeTable[$u1];
      encoded[charIndex++] = encodeTable[$j << 4];
      encoded[charIndex++] = padChar;
      encoded[charIndex++] = padChar;
    } else if (mod == 16) {
      byte $b1 = bytes[byteIndex];
      byte $b2 = bytes[byteIndex + 1];
      byte $i = (byte) ($b2 & 0xf);
      byte $j = (byte) ($b1 & 3);
      byte $u1 = ((($b1 & -128) == 0) ? (byte) ($b1 >> 2) :
          (byte) (($b1 >> 2) ^ 0xc0));
      byte $u2 = ((($b2 & -128) == 0) ? (byte) ($b2 >> 4) :
          (byte) (($b2 >> 4) ^ 0xf0));
      encoded[charIndex++] = encodeTable[$u1];
      encoded[charIndex++] = encodeTable[$u2 | ($j << 4)];
      encoded[charIndex++] = encodeTable[$i << 2];
      encoded[charIndex++] = padChar;
    }

    return new String(encoded);
  }


    public static byte[] decode(String string) {
    byte[] decoded = null;
    byte[] result = null;

    if (string != null) {
      char[] message = string.toCharArray();
      int length = stripWhitespace(message);

      // After whitespace removal, a length that is not a multiple of 4 is rejected, while an empty
      // or whitespace-only string decodes to an empty array.
      if ((length % 4) != 0) {
        return null;
      }

      int quad = length / 4;

      if (quad == 0) {
        return new byte[0];
      }

      // Sized for the case with no padding; the padded cases copy the full quads into a shorter
      // array.
      byte[] temp = new byte[quad * 3];
      int byteIndex = 0;
      int charIndex = 0;  

      // Every quad except the last must contain four alphabet characters, so an '=' appearing
      // before the final quad returns null.
      for (int index = 0; index < quad - 1; index++) {
        int index0;
        int index1;
        int index2;
        int index3;

        if (isValidBase64Char((char) (index0 = message[charIndex++]))
            && isValidBase64Char((char) (index1 = message[charIndex++]))
            && isValidBase64Char((char) (index2 = message[charIndex++]))
            && isValidBase64Char((char) (index3 = message[charIndex++]))) {

          byte b0 = decodeTable[(index0)];
          byte b1 = decodeTable[(index1)];
          byte b2 = decodeTable[(index2)];
          byte b3 = decodeTable[(index3)];

          // The decoded values are 0..63, so the right shifts bring in no sign bits, and the byte
          // casts keep only the low 8 bits of each combined value.
          temp[byteIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
          temp[byteIndex++] = (byte) (((b1 & 0xf) << 4)
              | ((b2 >> 2) & 0xf));
          temp[byteIndex++] = (byte) (b2 << 6 | b3);

        } else {
          return null;               
        }
      }

      int index0;
      int index1;
      int index2;
      int index3;

      if (!(isValidBase64Char((char) (index0 = message[charIndex++]))
          && isValidBase64Char((char) (index1 = message[charIndex++])))) {
        return null;                    
      }

      byte b0 = decodeTable[(index0)];
      byte b1 = decodeTable[(index1)];

      index2 = message[charIndex++];
      index3 = message[charIndex++];
      // When both trailing characters are alphabet characters, the last quad yields 3 full bytes
      // into temp; otherwise one of the padding forms below applies.
      if (!isValidBase64Char((char) index2)
          || !isValidBase64Char((char) index3)) {

        // Reached when the last quad is not "xx==". "x=" followed by a non-pad character, or a
        // quad whose fourth character is not '=', is rejected; only the form "xyz=" continues.
        if (!(isPadChar((char) index2))
            || !(isPadChar((char) index3))) {
          if (isPadChar((char) index2)
              || !(isPadChar((char) index3))) {
            return null;          

          } else {               
            byte b2 = decodeTable[(index2)];
            // In "xyz=" the low 2 bits of the third value are not part of the output and must be
            // zero; the result has two bytes after the full quads.
            if ((b2 & 0x3) != 0) {
              return null;              
            }

            decoded = new byte[(quad - 1) * 3 + 2];
            System.arraycopy(temp, 0, decoded, 0, (quad
                - 1) * 3);
            decoded[byteIndex] = (byte) ((b0 << 2) | (b1 >> 4));
            decoded[byteIndex + 1] = (byte) (((b1 & 0xf) << 4)
                | ((b2 >> 2) & 0xf));

            result = decoded;
          }

        } else {                

          // In "xx==" the low 4 bits of the second value are not part of the output and must be
          // zero; for example "TQ==" gives b1 = 16, passes, and decodes to (19 << 2) | 1 = 0x4D.
          if ((b1 & 0xf) != 0) {
            return null;              
          }

          decoded = new byte[(quad - 1) * 3 + 1];
          System.arraycopy(temp, 0, decoded, 0, (quad - 1) * 3);
          decoded[byteIndex] = (byte) ((b0 << 2) | (b1 >> 4));

          result = decoded;
        }

      } else { 
        byte b2 = decodeTable[(index2)];
        byte b3 = decodeTable[(index3)];

        temp[byteIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
        temp[byteIndex++] = (byte) (((b1 & 0xf) << 4)
            | ((b2 >> 2) & 0xf));
        temp[byteIndex++] = (byte) (b2 << 6 | b3);

        result = temp;
      }
    }

    return result;
  }
}
