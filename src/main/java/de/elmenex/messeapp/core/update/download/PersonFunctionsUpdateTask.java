/*
 * Downloads the person functions XML from the person function webservice URL resource through
 * DownloadFileNode; filePath() rebuilds the target path, files path plus
 * "webservices/person_functions.xml", for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonFunctionsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "person_functions.xml";

    public PersonFunctionsUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_person_function_webservice), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_person_functions));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
