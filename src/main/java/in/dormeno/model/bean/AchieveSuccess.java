/*
 * Holds one task record: a name, an instruction, a taskConrats text, a string status, a numeric id
 * and an image reference. It is a Serializable bean with paired getters and setters and a toString
 * for logs. Unlike the other beans in this package it has no JSON key annotations, so a JSON
 * mapper uses Java property names such as taskName rather than snake_case keys.
 */
package in.dormeno.model.bean;

import java.io.Serializable;

public class AchieveSuccess implements Serializable {
    private String taskName;
    private String taskInstruction;
    private String taskConrats;
    private String statusId;
    /**
     * Primitive, so an unset id reads as 0 rather than null; statusId beside it is a String and is
     * never parsed here.
     */
    private int taskId;
    private String taskImage;

    public AchieveSuccess() {
    }

    public void setTaskName(String taskName){
        this.taskName = taskName;
    }

    public String getTaskName(){
        return this.taskName;
    }

    public void setTaskInstruction(String taskInstruction){
        this.taskInstruction = taskInstruction;
    }

    public String getTaskInstruction(){
        return this.taskInstruction;
    }

    public void setTaskConrats(String taskConrats){
        this.taskConrats = taskConrats;
    }

    public String getTaskConrats(){
        return this.taskConrats;
    }

    public void setStatusId(String statusId){
        this.statusId = statusId;
    }

    public String getStatusId(){
        return this.statusId;
    }

    public void setTaskId(int taskId){
        this.taskId = taskId;
    }

    public int getTaskId(){
        return this.taskId;
    }

    public void setTaskImage(String taskImage){
        this.taskImage = taskImage;
    }

    public String getTaskImage(){
        return this.taskImage;
    }

    @Override
    public String toString(){
        // Every value, the int taskId included, is wrapped in single quotes, and a null field
        // prints as null.
        return
                "ActItem{" +
                        "task_name = '" + taskName + '\'' +
                        ",task_instruction = '" + taskInstruction + '\'' +
                        ",task_conrats = '" + taskConrats + '\'' +
                        ",status_id = '" + statusId + '\'' +
                        ",task_id = '" + taskId + '\'' +
                        ",task_image = '" + taskImage + '\'' +
                        "}";
    }
}
