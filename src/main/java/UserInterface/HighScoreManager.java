/*
 * Stores and reads high scores in the RMS record store "HighScore", each record being one
 * serialized HighScoreRecord. It also serves as the comparator that keeps enumerations sorted by
 * descending score. checkHighScore decides whether a finished game's score may enter the list and,
 * if so, opens the name input dialog. addScore later appends the entry. Each method opens the
 * store into the shared recordStore field and closes it again, so getStore returns the most
 * recently opened store.
 */
package UserInterface;

import BririRo.GameManagement;

import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class HighScoreManager implements RecordComparator {
    private GameManagement gameManagement;
    private RecordStore recordStore;

    public HighScoreManager(GameManagement gameManagement) {
        this.gameManagement = gameManagement;

    }

    public String getRecordStoreName() {
        return "HighScore";
    }

    public RecordStore getStore(){
    	return recordStore;
    }

    public void checkHighScore(long score) {
        try {
            if (qualifiesForHighScore(score)) {
                // No dialog is shown when the score does not qualify or when opening or reading
                // the store fails.
                gameManagement.getUiManager().showInputHighScoreDialog(score);
            }
        } catch (RecordStoreException e) {
        }
    }

    /**
     * An empty store always qualifies. Otherwise the score must be strictly greater than some
     * stored score. For example, with 500 and 300 stored, 400 beats 300 and qualifies, while 300
     * beats neither and does not.
     */
    private boolean qualifiesForHighScore(long score) throws RecordStoreException {
        recordStore = RecordStore.openRecordStore(getRecordStoreName(), true);
        // Passing this object as comparator sorts records highest first, and the final true keeps
        // the enumeration tracking store changes.
        RecordEnumeration enumeration = recordStore.enumerateRecords(null, this, true);
        HighScoreRecord record = new HighScoreRecord();

        boolean qualifies = true;
        while (enumeration.hasNextElement()) {
            // Each record resets the result, so only a strict win against one of the records can
            // set it back to true.
            qualifies = false;
            try {
                record.setBytes(enumeration.nextRecord());
            } catch (RecordStoreNotOpenException e) {
            } catch (InvalidRecordIDException e) {
            } catch (IOException e) {
            } catch (RecordStoreException e) {
            }


            if (score > record.getScore()) {
                qualifies = true;
                break;
            }
        }

        recordStore.closeRecordStore();

        return qualifies;
    }

    // Sortiert absteigend nach Punktzahl
    public int compare(byte[] firstRecord, byte[] secondRecord) {
        HighScoreRecord firstHighScoreRecord, secondHighScoreRecord;
        int result = EQUIVALENT;
        try {
            firstHighScoreRecord = new HighScoreRecord();
            firstHighScoreRecord.setBytes(firstRecord);
            secondHighScoreRecord = new HighScoreRecord();
            secondHighScoreRecord.setBytes(secondRecord);

            if (firstHighScoreRecord.getScore() > secondHighScoreRecord.getScore()) {
                result = PRECEDES;
            } else if (firstHighScoreRecord.getScore() < secondHighScoreRecord.getScore()) {
                result = FOLLOWS;
            }
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * Appends the entry without any limit on the number of records, so the list grows by one per
     * call. Open and write errors are ignored.
     */
    public void addScore(long score, String name) {
        try {
            recordStore = RecordStore.openRecordStore(getRecordStoreName(), true);
            HighScoreRecord highScoreRecord;

            highScoreRecord = new HighScoreRecord();
            highScoreRecord.setScore(score);
            highScoreRecord.setName(name);

            byte[] bytes;
            try {
                bytes = highScoreRecord.getBytes();
                recordStore.addRecord(bytes, 0, bytes.length);
            } catch (IOException e) {
            }
        } catch (RecordStoreException e) {
        } finally {
            // The close runs even after a failure, and any error from it, including a failure to
            // open in the first place, is ignored.
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /**
     * With an empty store, returns eight placeholder entries reading "empty". Otherwise returns
     * one "name [score]" string per record, highest score first. If an exception occurs after the
     * array is resized, the partly filled array, with null entries, is returned.
     */
    public String[] getHighScores() {

    	String[] s = new String[8];

    	for (int i = 0; i < s.length; i++) {
			s[i] = "empty";
		}

        try {
            recordStore = RecordStore.openRecordStore(getRecordStoreName(), true);


            if(recordStore.getNumRecords()==0){
            	return s;
            }

            // The array is sized to the record count, replacing the eight placeholders.
            s = new String[recordStore.getNumRecords()];

            RecordEnumeration enumeration = recordStore.enumerateRecords(null, this, true);
            HighScoreRecord record = new HighScoreRecord();
            int i = 0;

            while (enumeration.hasNextElement()) {
                record.setBytes(enumeration.nextRecord());
                s[i] = record.toString();
                i++;
            }
            return s;

        } catch (Exception e) {
        } finally {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
        }

        return s;
    }
}
