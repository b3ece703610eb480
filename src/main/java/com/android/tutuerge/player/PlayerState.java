/*
 * Player states shared through syncLock; only IDLE lets message 0 start without waiting.
 */
package com.android.tutuerge.player;

enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
};
