/*
 * Checks that XmlFeedParser.openReader recognises a gzip-compressed file and returns a
 * BufferedReader over the unpacked text. The file is named .xml, so the unpacking cannot rest on a
 * .gz suffix.
 */
package de.elmenex.messeapp.core.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the parser base alone, without the app's start chain
public class XmlFeedParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsAGzippedFeedFileUnpacked() throws Exception {
        File file = folder.newFile("halls.xml");
        OutputStream out = new GZIPOutputStream(new FileOutputStream(file));
        out.write("<halls><hall id=\"1\"/></halls>".getBytes("UTF-8"));
        out.close();

        // The cast makes the test fail if openReader returns any other Reader type.
        BufferedReader reader = (BufferedReader) XmlFeedParser.openReader(file.getPath());

        assertEquals("<halls><hall id=\"1\"/></halls>", reader.readLine());
        reader.close();
    }
}
