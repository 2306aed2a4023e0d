/*
 * Serializable game progress: the dungeon level and seeds, a flag for each defeated boss and a
 * flag for each scripted speech.
 */
package EllaLor.App;

import java.io.Serializable;
import java.util.List;

public class GlobalData implements Serializable{
	
	/**
	 * Fixed at 1 so saved data still reads back after compatible field changes; changing it makes
	 * Java serialization reject older saves with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	boolean isDeleted = false;
	
	int gameType = 1;

	int currentDungeonLevel;
	int maxDungeonLevel = 1;
	/**
	 * Null until assigned, since no initializer or constructor sets it.
	 */
	List<Integer> dungeonSeeds;
	int startLevel;

	boolean isGrimlocDead;
	boolean isHereticDead;
	boolean isMedusaDead = false;
	boolean isTheGuardianDead = false;
	boolean isThorgrimDead = false;
	boolean isArchelausDead;
	boolean isGatekeeperDead;
	boolean isEvangelinDead;
	boolean isMariusGaenDead;
	boolean isBloodClotDead = false;
	boolean isTentacledHorrorDead = false;
	
	boolean speechTempleEntranceInfo;
	boolean speechCryptArchelaus;
	boolean speechTempleMarius;
	boolean speechCavernGrimloc;
	boolean speechCavernScoutAlert;
	boolean speechCavernCaveinInfo;
	boolean speechZeboStart;
    boolean speechZeboCavern;
	boolean speechZeboTemple;
	/**
	 * From here on the speech flags start true; the ones above start false, as do the death flags
	 * that have no initializer.
	 */
	boolean speechZeboGodRealm = true;
	boolean speechGodVoice = true;
	boolean speechGodsSpeech = true;
	boolean speechGorgonThreat = true;
	boolean speechAfonInfo1 = true;
	boolean speechAfonInfo2 = true;
	boolean speechAfonInfo3 = true;
	boolean speechAfonInfo4 = true;
	boolean speechMedusa = true;
	boolean speechTheGuardian = true;
	boolean speechZeboGuardian = true;
	boolean speechThorgrim = true;
	boolean speechZeboDarkCity = true;
	boolean speechFinalBattle1 = true;
	boolean speechFinalBattle2 = true;
}
