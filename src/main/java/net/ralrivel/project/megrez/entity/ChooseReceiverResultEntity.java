/*
 * Holds receiver selections as seven lists of the same entry type: orgs, inverted orgs, teams,
 * users, inverted users, and temporary team and user lists. Each setter stores the caller's
 * reference, and each getter returns it, so a list edited after it is set is seen by every holder.
 * Nothing here creates a list, so each getter returns null until a value is stored.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseReceiverResultEntity implements Serializable {
    private ArrayList<NoticeChooseReceiverEntity> receiveOrgList;
    /**
     * The inverted org list has a getter but no setter in this class, so none of the methods shown
     * here can fill it.
     */
    private ArrayList<NoticeChooseReceiverEntity> receiveInvertOrgList;
    public ArrayList<NoticeChooseReceiverEntity> getReceiveOrgList() {
        return receiveOrgList;
    }
    public void setReceiveOrgList(
            ArrayList<NoticeChooseReceiverEntity> receiveOrgList) {
        this.receiveOrgList = receiveOrgList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getReceiveInvertOrgList() {
        return receiveInvertOrgList;
    }
    /**
     * receiveTeamList and receiveUserList are fields separate from the temp lists below, so
     * setting one pair never changes the other.
     */
    private ArrayList<NoticeChooseReceiverEntity> receiveTeamList;
    private ArrayList<NoticeChooseReceiverEntity> receiveUserList;
    
    /**
     * The temp team and user lists have their own getters and setters. They hold a second
     * selection of the same entry type beside the main team and user lists.
     */
    private ArrayList<NoticeChooseReceiverEntity> tempReceiveTeamList;
    private ArrayList<NoticeChooseReceiverEntity> tempReceiveUserList;
    /**
     * Unlike the inverted org list, the inverted user list has both a setter and a getter.
     */
    private ArrayList<NoticeChooseReceiverEntity> receiveInvertUserList;
    
    public void setReceiveTeamList(
            ArrayList<NoticeChooseReceiverEntity> receiveTeamList) {
        this.receiveTeamList = receiveTeamList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getReceiveTeamList() {
        return receiveTeamList;
    }
    public void setReceiveUserList(ArrayList<NoticeChooseReceiverEntity> receiveUserList) {
        this.receiveUserList = receiveUserList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getReceiveUserList() {
        return receiveUserList;
    }
    public void setTempReceiveTeamList(
            ArrayList<NoticeChooseReceiverEntity> tempReceiveTeamList) {
        this.tempReceiveTeamList = tempReceiveTeamList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getTempReceiveTeamList() {
        return tempReceiveTeamList;
    }
    public void setTempReceiveUserList(
            ArrayList<NoticeChooseReceiverEntity> tempReceiveUserList) {
        this.tempReceiveUserList = tempReceiveUserList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getTempReceiveUserList() {
        return tempReceiveUserList;
    }
    public void setReceiveInvertUserList(
            ArrayList<NoticeChooseReceiverEntity> receiveInvertUserList) {
        this.receiveInvertUserList = receiveInvertUserList;
    }
    public ArrayList<NoticeChooseReceiverEntity> getReceiveInvertUserList() {
        return receiveInvertUserList;
    }
    
}
