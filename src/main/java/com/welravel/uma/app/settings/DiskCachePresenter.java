/*
 * Shows a settings page through a PageContentView, using a fresh fetch when it works and a file on
 * disk otherwise. A successful fetch is shown and then written over the cache file. A failed
 * fetch, or an explicit offline load, reads that file instead. The fetcher is kept in a package
 * field so the fragment can start the fetch, passing this presenter as the callback.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.TextFileReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DiskCachePresenter implements SettingsCallback {

    private TextFileReader fileReader;
    private File cacheFile;
    private String errorMessage;
    private PageContentView view;
    SettingsFetcher remoteLoader;

    public DiskCachePresenter(final PageContentView view,
                              final SettingsFetcher remoteLoader,
                              final TextFileReader fileReader,
                              final File cacheFile,
                              final String errorMessage
    ){
        this.view = view;
        this.fileReader = fileReader;
        this.cacheFile = cacheFile;
        this.errorMessage = errorMessage;
        this.remoteLoader = remoteLoader;
    }

    /**
     * A null cache file and empty file content both lead to the same configured error message.
     */
    void loadFromCache(){
        if (cacheFile != null) {
            final String content = TextFileReader.readFile(cacheFile);
            if (Strings.isNotEmpty(content)) {
                view.showContent(content);
            } else {
                view.showError(errorMessage);
            }
        } else {
            view.showError(errorMessage);
        }
    }

    @Override
    public void onSuccess(final String content) {
        view.showContent(content);
        //Cache the response
        if (cacheFile != null) {
            FileOutputStream fw = null;
            try {
                // Passing false for append truncates the file, so the cache holds only the latest
                // response. The content is shown before the write, so a failed write is only
                // logged and doesn't change what the user sees.
                fw = new FileOutputStream(cacheFile, false);
                fw.write(content.getBytes("UTF-8"));
            } catch (IOException e) {
                ErrorLogger.logError(e);
            } finally {
                if(fw != null){
                    try {
                        fw.close();
                    } catch (IOException e) {
                        ErrorLogger.logError(e);
                    }
                }
            }
        }

    }

    @Override
    public void onFailure() {
        loadFromCache();
    }
}
