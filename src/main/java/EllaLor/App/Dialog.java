/*
 * Holds a list of Speech entries, each keyed by a numeric ID and a grid position, and tracks one
 * of them as the current entry for playback. Callers look up an active entry by position or by ID,
 * which returns its list index or -1. They pass that index to setSpeechIndex, then step through
 * statements with hasNext, next and getCurrentStatement while reading the facing, look and turn
 * flags. Activation and deactivation act on every entry that matches the position or ID, and
 * deactivate switches off all entries that share the current entry's ID.
 */
package EllaLor.App;

import java.util.ArrayList;
import java.util.List;

public class Dialog {

    /**
     * Speech IDs numbered consecutively from 0 to 54. The methods below compare them with each
     * entry's getID and scan the whole list, so several entries can share one ID and are then
     * switched together.
     */
    public static final int SPEECH_NONE = 0;
    public static final int SPEECH_ZEBO_START = 1;
    public static final int SPEECH_CAVERN_SCOUT_ALERT = 2;
    public static final int SPEECH_CAVERN_GRIMLOC = 3;
    public static final int SPEECH_CAVERN_CAVEIN_INFO = 4;
    public static final int SPEECH_CAVERN_GRIMLOC_EXIT = 5;
    public static final int SPEECH_ZEBO_CAVERN = 6;
    public static final int SPEECH_TEMPLE_ENTRANCE_INFO = 7;
    public static final int SPEECH_TEMPLE_HERETIC_EXIT = 8;
    public static final int SPEECH_TEMPLE_MARIUS = 9;
    public static final int SPEECH_ZEBO_TEMPLE = 10;
    public static final int SPEECH_TEMPLE_MARIUS_EXIT = 11;
    public static final int SPEECH_CRYPT_ARCHELAUS = 12;
    public static final int SPEECH_JOURNAL_GRIMLOC_1 = 13;
    public static final int SPEECH_JOURNAL_GRIMLOC_2 = 14;
    public static final int SPEECH_JOURNAL_GRIMLOC_3 = 15;
    public static final int SPEECH_JOURNAL_GRIMLOC_4 = 16;
    public static final int SPEECH_JOURNAL_GRIMLOC_5 = 17;
    public static final int SPEECH_JOURNAL_GRIMLOC_6 = 18;
    public static final int SPEECH_JOURNAL_GRIMLOC_7 = 19;
    public static final int SPEECH_JOURNAL_GRIMLOC_8 = 20;
    public static final int SPEECH_JOURNAL_GRIMLOC_9 = 21;
    public static final int SPEECH_JOURNAL_MARIUS_1 = 22;
    public static final int SPEECH_JOURNAL_MARIUS_2 = 23;
    public static final int SPEECH_JOURNAL_MARIUS_3 = 24;
    public static final int SPEECH_JOURNAL_MARIUS_4 = 25;
    public static final int SPEECH_JOURNAL_MARIUS_5 = 26;
    public static final int SPEECH_JOURNAL_MARIUS_6 = 27;
    public static final int SPEECH_JOURNAL_ARCHELAUS_1 = 28;
    public static final int SPEECH_JOURNAL_ARCHELAUS_2 = 29;
    public static final int SPEECH_JOURNAL_ARCHELAUS_3 = 30;
    public static final int SPEECH_JOURNAL_ARCHELAUS_4 = 31;
    public static final int SPEECH_JOURNAL_ARCHELAUS_5 = 32;
    public static final int SPEECH_JOURNAL_ARCHELAUS_6 = 33;
    public static final int SPEECH_JOURNAL_ARCHELAUS_7 = 34;
    public static final int SPEECH_JOURNAL_ARCHELAUS_8 = 35;
    public static final int SPEECH_JOURNAL_ARCHELAUS_9 = 36;
    public static final int SPEECH_JOURNAL_ARCHELAUS_10 = 37;
    public static final int SPEECH_JOURNAL_ARCHELAUS_11 = 38;
    public static final int SPEECH_JOURNAL_ARCHELAUS_12 = 39;
    public static final int SPEECH_ZEBO_GODREALM = 40;
    public static final int SPEECH_GOD_VOICE = 41;
    public static final int SPEECH_GODS_SPEECH = 42;
    public static final int SPEECH_GORGON_THREAT = 43;
    
    public static final int SPEECH_AFON_INFO_1 = 44;
    public static final int SPEECH_AFON_INFO_2 = 45;
    public static final int SPEECH_AFON_INFO_3 = 46;
    public static final int SPEECH_AFON_INFO_4 = 47;
    public static final int SPEECH_MEDUSA_SPEECH = 48;
    public static final int SPEECH_THE_GUARDIAN_SPEECH = 49;
    public static final int SPEECH_ZEBO_GUARDIAN = 50;
    public static final int SPEECH_THORGRIM_SPEECH = 51;
    public static final int SPEECH_ZEBO_DARK_CITY = 52;
    public static final int SPEECH_FINAL_BATTLE_1 = 53;
    public static final int SPEECH_FINAL_BATTLE_2 = 54;
    
    /**
     * Entries in insertion order. The lookups return positions in this list, and when several
     * entries match, the earliest one wins.
     */
    private List<Speech> speeches;
    /**
     * Index of the entry that every playback accessor reads. It starts at 0, so those accessors
     * throw IndexOutOfBoundsException until an entry exists at that index.
     */
    private int speechIndex;
    
    public Dialog() {
        speeches = new ArrayList<>();
        speechIndex = 0;
    }
    /**
     * Builds one angle and one turn value per statement, both set to none, so the three lists
     * passed on stay the same length. For example, three statements give three ANGLE_NONE and
     * three TURN_NONE values.
     */
    public void addSpeech(int id, int x, int y, Direction facingDirection, List<String> statements) {
        List<Integer> angles = new ArrayList<>();
        List<Integer> turns = new ArrayList<>();
        
        for(int i = 0; i < statements.size(); i++) {
            angles.add(Speech.ANGLE_NONE);
        }
        
        for(int i = 0; i < statements.size(); i++) {
            turns.add(Speech.TURN_NONE);
        }
        
        addSpeech(Speech.createSpeech(id, x, y, facingDirection, statements, angles, turns));
    }
    public void addSpeech(int id, int x, int y, Direction facingDirection, List<String> statements, List<Integer> angles, List<Integer> turns) {
        addSpeech(Speech.createSpeech(id, x, y, facingDirection, statements, angles, turns));
    }
    public void addSpeech(Speech speech) {
        speeches.add(speech);
    }
    /**
     * Returns the index of the first entry at (x, y) that is also active, or -1 if none qualifies.
     * An inactive entry at the same spot is skipped, so a later active one there can still be
     * found.
     */
    public int getActiveSpeechAt(int x, int y) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if((speech.isAt(x, y)) && (speech.isActive())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Same scan as getActiveSpeechAt, matching on ID instead of position; -1 means no active entry
     * has this ID.
     */
    public int getActiveSpeechByID(int id) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if((speech.getID() == id) && (speech.isActive())) {
                return i;
            }
        }
        return -1;
    }
    public void activateSpeechAt(int x, int y) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if(speech.isAt(x, y)) {
                speech.setIsActive(true);
            }
        }
    }
    /**
     * Calls reset on every entry with the given ID rather than setting the active flag as
     * activateSpeechAt does, so the outcome depends on what reset restores.
     */
    public void activateSpeechByID(int id) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if(speech.getID() == id) {
                speech.reset();
            }
        }
    }
    public void deactivateSpeechAt(int x, int y) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if(speech.isAt(x, y)) {
                speech.setIsActive(false);
            }
        }
    }
    public void deactivateSpeechByID(int id) {
        for(int i = 0; i < speeches.size(); i++) {
            Speech speech = speeches.get(i);
            if(speech.getID() == id) {
                speech.setIsActive(false);
            }
        }
    }
    /**
     * Expects an index from getActiveSpeechAt or getActiveSpeechByID. No range check is made, so
     * passing their -1 result, or any value outside the list, makes each accessor below throw
     * IndexOutOfBoundsException.
     */
    public void setSpeechIndex(int index) {
        speechIndex = index;
    }
    public boolean hasNext() {
        return speeches.get(speechIndex).hasNext();
    }
    public void next() {
        speeches.get(speechIndex).next();
    }
    /**
     * Switches off every entry that shares the current entry's ID, not just the current one. A
     * speech registered at several positions therefore stops matching the active lookups at all of
     * them.
     */
    public void deactivate() {
        int id = speeches.get(speechIndex).getID();
        for(Speech speech: speeches) {
            if(speech.getID() == id) {
                speech.setIsActive(false);
            }
        }
    }
    public int getSpeechID() {
        return speeches.get(speechIndex).getID();
    }
    public String getCurrentStatement() {
        return speeches.get(speechIndex).getCurrentStatement();
    }
    public Direction getFacingDirection() {
        return speeches.get(speechIndex).getFacingDirection();
    }
    /**
     * This and the following look and turn queries forward to the entry selected by
     * setSpeechIndex.
     */
    public boolean isLookUp() {
        return speeches.get(speechIndex).isLookUp();
    }
    public boolean isLookDown() {
        return speeches.get(speechIndex).isLookDown();
    }
    public boolean isTurnLeft() {
        return speeches.get(speechIndex).isTurnLeft();
    }
    public boolean isTurnRight() {
        return speeches.get(speechIndex).isTurnRight();
    }
    public boolean isTurnAround() {
        return speeches.get(speechIndex).isTurnAround();
    }
}
