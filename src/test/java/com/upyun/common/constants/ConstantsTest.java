/*
 * Checks the constant tables. HttpCode entries carry a numeric code and a message template that
 * getValue fills. UpyunException copies its code and message from an HttpCode. MimeCodes converts
 * between extensions, numeric codes, MIME types and suffixes, with fallbacks for unknown input.
 * DeleteFromType resolves from an int.
 */
package com.upyun.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.upyun.common.enums.DeleteFromType;
import com.upyun.common.exception.UpyunException;

public class ConstantsTest {

    @Test
    public void httpCodeAndException() {
        assertEquals(200, HttpCode._200.getCode());
        // The argument fills the template, giving "bucket(photo) blocked.".
        assertEquals("bucket(photo) blocked.", HttpCode._40331.getValue("photo"));

        UpyunException e = new UpyunException(HttpCode._40330, "photo");
        assertEquals(40330, e.getCode());
        assertEquals("bucket(photo) not exists.", e.getMessage());
        // With no argument the message is the entry's fixed text.
        e = new UpyunException(HttpCode._404);
        assertEquals(404, e.getCode());
        assertEquals("404 Not Found", e.getMessage());
    }

    @Test
    public void mimeCodes() {
        // Extension lookup ignores case. An unknown extension falls back to code "62" rather than
        // null.
        assertEquals("80", MimeCodes.get_mime_code("MP3"));
        assertEquals("mp3", MimeCodes.get_mime_ext(80));
        assertEquals("62", MimeCodes.get_mime_code("nosuchext"));
        assertEquals("audio/mpeg", MimeCodes.get_mime_type("mp3"));
        // get_mime_type accepts either an extension or a numeric code string.
        assertEquals("audio/mpeg", MimeCodes.get_mime_type("80"));

        assertTrue(MimeCodes.isImgType("PNG"));
        assertFalse(MimeCodes.isImgType("mp3"));
        // A null extension returns false rather than throwing.
        assertFalse(MimeCodes.isImgType(null));

        assertEquals(".png", MimeCodes.getSuffixByContentType("image/png"));
        // An unknown content type falls back to ".jpeg".
        assertEquals(".jpeg", MimeCodes.getSuffixByContentType("no/such-type"));
    }

    @Test
    public void deleteFromTypeByValue() {
        assertEquals(DeleteFromType.HTTP, DeleteFromType.findByValue(1));
        assertEquals(DeleteFromType.FTP, DeleteFromType.findByValue(2));
        // A value with no matching constant returns null.
        assertNull(DeleteFromType.findByValue(3));
    }
}
