/*
 * Runs on its own thread, so the three-second wait does not block the code that starts it.
 * helper.ringtone is read only after the wait and must be set by then.
 */
package net.ralrivel.project.megrez.global;

/**
 * 三星手机的提示音不会自行结束：播放3秒后停止
 */
class SamsungRingtoneTask extends Thread {
    final NotificationHelper helper;

    SamsungRingtoneTask(NotificationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (helper.ringtone.isPlaying()) {
                helper.ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
