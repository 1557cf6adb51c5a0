/*
 * Imports one plain-text file as a book. It saves a Book, a single Volume and a LocalBook that
 * points back at the source path, then copies the text into numbered content files, one per
 * chapter. Chapter rows, and ChapterTask rows pointing at each content file, are collected while
 * reading and saved together at the end. The fields carry state between convert and its helpers:
 * prepareContentFile sets the chapterId and contentPath that addChapter and addChapterTask use, so
 * those two must run before it is called again.
 */
package in.dormeno.module.localbook;

import in.dormeno.DataDirectory;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.model.bean.Volume;
import in.dormeno.module.download.ChapterTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;

/**
 * convert txt book
 */
public final class TxtConverter extends FileConverter {

    /* convert data */
    private Book book;
    private Volume volume;
    private int bookId;
    private LocalBook localBook;
    private List<Chapter> chapters;
    private List<ChapterTask> chapterTasks;

    private File file;
    /**
     * Id of the chapter now being written; replaced by each prepareContentFile call, together with
     * contentPath.
     */
    private int chapterId;
    private String contentPath;
    /**
     * 1-based order of the chapter now being written, also used in its content file name.
     */
    private int chapterIndex;

    @Override
    public final void convert(String path) {
        Logger.warn("TxtConverter", "start convert:" + path);
        file = new File(path);
        if (file.exists() && !file.isDirectory()) {

            // Book and volume ids come from the same random generator as chapter ids.
            bookId = randomBookId();
            int volumeId = randomBookId();
            String bookName = file.getName();
            // Drops a four-character suffix such as '.txt', so 'story.txt' becomes 'story'; names
            // of four characters or fewer are kept whole.
            if (bookName.length() > 4) {
                bookName = bookName.substring(0, bookName.length() - 4);
            }
            /** book **/
            book = new Book();
            book.setId(bookId);
            book.setTitle(bookName);
            /** save book **/
            DbHelper.getInstance().saveBook(book);
            Logger.warn("TxtConverter", book.toString());
            /** volume **/
            volume = new Volume();
            volume.setTitle(bookName);
            volume.setBookId(bookId);
            volume.setId(volumeId);
            List<Volume> volumes = new ArrayList<>();
            volumes.add(volume);
            /** save volume **/
            DbHelper.getInstance().saveVolumes(book, volumes);
            Logger.warn("TxtConverter", volumes.toString());

            /** local book **/
            localBook = new LocalBook();
            localBook.setBookId(bookId);
            localBook.setName(bookName);
            localBook.setOriginUrl(file.getAbsolutePath());
            DbHelper.getInstance().save(localBook);
            Logger.warn("TxtConverter", localBook.toString());

            chapters = new ArrayList<>();
            chapterTasks = new ArrayList<>();
            chapterIndex = 1;
            prepareContentFile();
            BufferedReader reader = null;
            BufferedWriter writer = null;

            try {
                String line;
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(path), CommonUtils.detectCharset(path)));
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(contentPath)));
                int lines = 0;
                int words = 0;
                // The words counter adds each line's character count. A chapter closes on the line
                // that brings lines to 1024 or characters to 50000, and that line is written into
                // it; 2048 short lines give two chapters of 1024 lines each.
                while ((line = reader.readLine()) != null) {
                    lines += 1;
                    words += line.length();
                    if (lines < 1024 && words < 50000) {
                        writer.write(line);
                        writer.newLine();
                        writer.flush();
                        continue;
                    }
                    /** the line that filled the chapter belongs to it **/
                    writer.write(line);
                    writer.newLine();
                    /**need new chapter**/
                    addChapter(bookId, volumeId, chapterId, words, chapterIndex);
                    addChapterTask(bookId, volumeId, chapterId, contentPath);
                    /** reset to 0 */
                    lines = 0;
                    words = 0;
                    /** clean up **/
                    writer.flush();
                    // The old writer is closed before the index moves on and a new file is
                    // prepared, so each chapter gets its own content file.
                    IOUtils.closeQuietly(writer);
                    chapterIndex += 1;
                    prepareContentFile();
                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(contentPath)));
                }
                // The remaining lines become the last chapter. A file that ended just after a split
                // has none left and gets no empty chapter; an empty file still gets one.
                if (lines > 0 || chapters.isEmpty()) {
                    addChapter(bookId, volumeId, chapterId, words, chapterIndex);
                    addChapterTask(bookId, volumeId, chapterId, contentPath);
                }
                writer.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even after a read or write error, so whatever chapters were collected up to
                // then are titled and saved.
                IOUtils.closeQuietly(writer);
                IOUtils.closeQuietly(reader);
                /* update chapter title */
                for (Chapter chapter : chapters) {
                    // Titles need the final chapter count, so they are set only once reading ends;
                    // chapter 2 of 5 from 'story.txt' becomes '2 / 5 story'.
                    chapter.setTitle(chapterTitle(file, chapter.getOrder(), chapters.size()));
                }
                Collections.sort(chapters);
                DbHelper.getInstance().saveVolumeChapters(volume, chapters);
                DbHelper.getInstance().saveAll(chapterTasks);
            }
            Logger.warn("TxtConverter", "end convert:" + path);
        } else {
            Logger.warn("TxtConverter", "can not converter file:" + path);
        }
    }

    private static int randomBookId() {
        // The range is 99999 to 2147483646: the bound is exclusive, and 99999 plus 2147383647
        // stays below Integer.MAX_VALUE.
        return 99999 + new Random().nextInt(2147383648);
    }

    /**
     * Draws a new chapter id and creates the content file named from bookId and chapterIndex; for
     * example, book 123456, chapter 3 writes to local/book123456/content3.localtxt under the data
     * directory.
     */
    private void prepareContentFile() {
        /** content **/
        chapterId = randomBookId();
        contentPath = DataDirectory.dataDir.getPath() + "/local/book"
                + bookId + "/content" + chapterIndex + ".localtxt";
        CommonUtils.createFileIfNotExists(contentPath);
    }

    private void addChapter(int bookId, int volumeId, int chapterId, int words, int chapterIndex) {
        Chapter chapter = new Chapter();
        chapter.setId(chapterId);
        chapter.setBookId(bookId);
        chapter.setVolumeId(volumeId);
        // The content URL stays empty; where the text lives is held by the matching ChapterTask's
        // save path.
        chapter.setContentUrl("");
        chapter.setWordCount(words);
        chapter.setOrder(chapterIndex);
        chapters.add(chapter);
    }

    private void addChapterTask(int bookId, int volumeId, int chapterId, String contentPath) {
        ChapterTask task = new ChapterTask();
        task.setBookId(bookId);
        task.setChapterId(chapterId);
        task.setVolumeId(volumeId);
        task.setSavePath(contentPath);
        chapterTasks.add(task);
    }


    /**
     * Uses the same four-character trim as the book name, so titles end with that name.
     */
    private static String chapterTitle(File file, int chapterIndex, int chapterTotal) {
        String fileName = file.getName();
        if (fileName.length() > 4) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }
        return chapterIndex + " / " + chapterTotal + " " + fileName;
    }

}
