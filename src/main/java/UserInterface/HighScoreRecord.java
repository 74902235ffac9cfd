/*
 * A single high score entry, a name and a score, with its byte form for the record store. The byte
 * form is an 8-byte big-endian long followed by the name in DataOutputStream's length-prefixed
 * modified UTF-8.
 */
package UserInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HighScoreRecord {

    private long score;
    private String name;

    public long getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the same order getBytes writes them. Data that is too short makes
     * readLong or readUTF throw an IOException.
     */
    public void setBytes(byte[] data) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

        score = dataInputStream.readLong();
        name = dataInputStream.readUTF();

        dataInputStream.close();
    }

    public byte[] getBytes() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        dataOutputStream.writeLong(score);
        // The name must be set first, because writeUTF throws a NullPointerException for null. A
        // name encoding to more than 65535 bytes throws UTFDataFormatException.
        dataOutputStream.writeUTF(name);

        dataOutputStream.close();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * For example, name "x" with score 1200 gives "x [1200]".
     */
    public String toString() {
        return name + " [" + score + "]";
    }

}
