/*
 * Chooses the audio output for a stream and later restores the earlier audio settings. start()
 * records mode, speakerphone and mute, switches to communication mode, gathers the outputs
 * present, picks the default device if it is among them and the speaker otherwise, then reports
 * the result through the callback. stop() writes the three recorded values back. The saved fields
 * link the two calls, so stop() restores real values only after a start(); before one, it writes
 * the fields' zero and false defaults.
 */
package com.solriro.streaming.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes audio while streaming. start() saves the audio state and switches to communication mode;
 * stop() puts the saved state back.
 */
public class AppRTCAudioManager {

    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE}

    /**
     * Told the chosen device and every device found when the manager starts.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Used only if start() finds it among the available devices; otherwise the speaker is chosen.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;

    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    public AppRTCAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Takes effect at the next start().
     */
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        defaultAudioDevice = defaultDevice;
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        // Recorded before setMode below changes the mode, so stop() can put back the mode that was
        // in place.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        Set<AudioDevice> availableAudioDevices = new HashSet<>();
        // The speaker is always added, so the fallback chosen below is always in the set.
        availableAudioDevices.add(AudioDevice.SPEAKER_PHONE);
        // Only a phone has an earpiece.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            availableAudioDevices.add(AudioDevice.EARPIECE);
        }
        if (hasWiredHeadset()) {
            availableAudioDevices.add(AudioDevice.WIRED_HEADSET);
        }

        // Example: with EARPIECE as the default on a device without telephony, EARPIECE is missing
        // from the set, so SPEAKER_PHONE is chosen and the speakerphone is switched on.
        AudioDevice selectedAudioDevice = availableAudioDevices.contains(defaultAudioDevice)
                ? defaultAudioDevice : AudioDevice.SPEAKER_PHONE;
        // Earpiece and headset are both expressed only as speakerphone off.
        audioManager.setSpeakerphoneOn(selectedAudioDevice == AudioDevice.SPEAKER_PHONE);
        audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, availableAudioDevices);
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
    }

    private boolean hasWiredHeadset() {
        // Plain headphones count the same as a headset; AudioManager.getDevices needs API level
        // 23.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }
}
