/*
 * Carries a recommended item whose work key may hold different shapes, so it is kept as a plain
 * Object and given a type later. workType is the only field that says which shape arrived. Once a
 * caller knows the type, it can keep the typed form in recommendBook or play beside the raw value.
 * The class is not Serializable.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recommended work: workType tells whether work is a book or a play; the callback parses work into recommendBook or play.
 */
public class RecommendWork {

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "recommend_words")
    private String recommendWords;

    @JSONField(name = "work_type")
    private int workType;

    /**
     * Declared as Object, so fastjson keeps a JSON object here in its generic JSON form. Reading
     * fields from it needs a cast or a second parse into Book or Play.
     */
    @JSONField(name = "work")
    private Object work;

    private Book recommendBook;

    private Play play;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRecommendWords() {
        return recommendWords;
    }

    public void setRecommendWords(String recommendWords) {
        this.recommendWords = recommendWords;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public Object getWork() {
        return work;
    }

    public void setWork(Object work) {
        this.work = work;
    }

    public Book getRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(Book recommendBook) {
        this.recommendBook = recommendBook;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }
}
