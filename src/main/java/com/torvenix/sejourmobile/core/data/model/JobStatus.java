/*
 * States a job can be in: idle, waiting, running, completed or error.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum JobStatus {
    IDLE, WAITING, RUNNING, COMPLETED, ERROR
}
