/*
 * Downloads the persons XML from the person webservice URL resource through DownloadFileNode;
 * filePath() rebuilds the target path, files path plus "webservices/persons.xml", for code that
 * reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "persons.xml";

    public PersonsUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_person_webservice), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_persons));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
