/*
 * Stand-in for the SimpleFTP library, which no reachable registry serves: the members the app
 * calls, handing the FTP work to Apache Commons Net.
 */
package org.jibble.simpleftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleFTP {

    private final FTPClient client = new FTPClient();

    /**
     * There is no check for an existing connection here, unlike SimpleFTP, whose connect throws an
     * IOException when already connected.
     */
    public synchronized void connect(String host, int port, String user, String pass) throws IOException {
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(user, pass)) {
            client.disconnect();
            throw new IOException("SimpleFTP could not log in to " + host + ": " + client.getReplyString());
        }
        client.enterLocalPassiveMode();
    }

    public synchronized boolean bin() throws IOException {
        return client.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public synchronized boolean stor(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return client.storeFile(file.getName(), in);
        }
    }

    public synchronized void disconnect() throws IOException {
        try {
            client.logout();
        } finally {
            client.disconnect();
        }
    }
}
