/*
 * Carries a task id and a character count alongside the inherited code and message.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

@Data
public class DetectDocCharactersResponse extends BaseResponse {
    /**
     * Both are primitive ints, so they read as 0 until set; Lombok skips its own accessors because
     * hand-written ones already exist.
     */
    private int taskId;
    private int characters;

    public int getTaskId() {
        return taskId;
    }

    public int getCharacters() {
        return characters;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCharacters(int characters) {
        this.characters = characters;
    }
}
