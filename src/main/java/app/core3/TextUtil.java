package app.core3;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Класс содержит статические методы для работы со строками и задачами ввода-вывода
 */
public class TextUtil {

    /*
     * Функции для работы со строками
     * *****************************************************************************************************
     */

    /**
     * Получить имя файла без расширения
     * @param filename
     * @return
     */
    public static String stripExtension (String filename)
    {
        // Only the last dot counts, so "show.part1.avi" gives "show.part1", and a dot in a
        // directory name counts too. The result is trimmed only when a dot is found; a name with
        // no dot comes back unchanged.
        int index = filename.lastIndexOf('.');
        return (index > -1) ? filename.substring(0, index).trim() : filename;
    }

    /**
     * Функция возвращает объединенную строку из массива строк
     * @param strings
     * @return
     */
    public static String joinNonEmpty(String... strings){
        // Items are joined with no separator, and null or empty items are skipped, so ("a", null,
        // "b") gives "ab".
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : strings) {
            if (!TextUtils.isEmpty(item)) stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    /**
     * Функция сравнивает строку с токеном. Токен - подстрока строки, разделитель между которыми, задан в delim
     * @param token
     * @param string
     * @param delim
     * @return
     */
    public static boolean containsToken(String token, String string, String delim){
        // A null or empty token or string never matches.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(string)) return false;
        // Wrapping both in delim makes only whole tokens match. Token "tv" in "tv,radio" with ","
        // searches ",tv,radio," for ",tv,", but token "t" finds no ",t,".
        string = delim.concat(string).concat(delim);
        token = delim.concat(token).concat(delim);
        if (string.contains(token)) return true;
        return false;
    }

    /**
     * Функция возвращает объединенную строку из коллекции строк с использованием разделителя приведения типов строки и удалением пробелов
     * @param delim
     * @param strings
     * @return
     */
    public static String joinCollection(String delim, Collection strings){
        // A null collection gives an empty string. A null element throws NullPointerException from
        // toString().
        StringBuilder stringBuilder = new StringBuilder();
        if (strings != null) {
            for (Object stringObject : strings) {
                String item = stringObject.toString();
                // Emptiness is tested before trimming, so a whitespace-only item still adds a
                // delimiter: ["a", " ", "b"] with "," gives "a,,b".
                if (!TextUtils.isEmpty(item)){
                    if (stringBuilder.length() > 0){
                        stringBuilder.append(delim);
                    }
                    stringBuilder.append(item.trim());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Функция возвращает объединенную строку из массива строк с использованием разделителя и удалением пробелов
     * @param delim
     * @param strings
     * @return
     */
    public static String joinArray(String delim, String... strings){
        // Same rules as joinCollection, except that null items are skipped instead of throwing.
        StringBuilder stringBuilder = new StringBuilder();
            for (String item : strings) {
                if (!TextUtils.isEmpty(item)){
                    if (stringBuilder.length() > 0){
                        stringBuilder.append(delim);
                    }
                    stringBuilder.append(item.trim());
                }
            }
        return stringBuilder.toString();
    }

    /**
     * Функция возвращает имя сервера из заданного URL или имя файла, если это путь к файлу
     * @param name
     * @return
     */
    public static String extractHost(String name){
        // java.net.URL throws for schemes it has no handler for, such as "torrent:" or
        // "acestream:". The exception is logged and the input is returned unchanged, as is any
        // input that is neither a URL nor an absolute path.
        try {
            if (isUrl(name)) {
                URL u = new URL(name);
                name = u.getHost();
            }
            else if (isAbsolutePath(name)) {
                name = getFileName(name.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /*
     * Функции для работы с файлами
     * *****************************************************************************************************
     */


    /**
     * Функция получения текста из заданного файла. Кодировка определяется автоматически.
     *@param file
     * @return
     */
    public static String readFileText(File file) {
        // DEFAULT_CHARSET stays in use when detection fails or yields an empty result.
        String encoding = "UTF-8";
        UniversalDetector nsUniversalDetector = new UniversalDetector(null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int b;
            // Bytes are buffered until end of file or the first zero byte. Only then are they
            // passed to the detector, in one call.
            while ((b = fis.read()) > 0 && !nsUniversalDetector.isDone()) {
                outputStream.write(b);
            }
            nsUniversalDetector.handleData(outputStream.toByteArray(), 0, outputStream.size());
            nsUniversalDetector.dataEnd();
            String c = nsUniversalDetector.getDetectedCharset();
            if (!TextUtils.isEmpty(c)) {
                encoding = c;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            nsUniversalDetector.reset();
            if (fis != null) try { fis.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        // The file is opened a second time with the chosen charset. Every line, the last included,
        // ends with "\n" whatever the original line endings were. A read error returns the text
        // gathered so far.
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, encoding));
            String strLine;

            while ((strLine = br.readLine()) != null)   {
                stringBuilder.append(strLine);
                stringBuilder.append("\n");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) try { in.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return stringBuilder.toString();
    }

    /**
     * Функция возвращает имя файла для кэша: хост и hashcode пути из URL (или hashcode всей строки) с заданным расширением.
     * @param url
     * @return
     */
    public static String buildCacheName(String url, String ext){
        StringBuilder fileName = new StringBuilder();
        try {
            URL u = new URL(url);
            fileName.append(u.getHost());
            String file = u.getFile();
            if (!TextUtils.isEmpty(file)) {
                fileName.append("-");
                fileName.append(file.hashCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable URL falls back to the hash of the whole string.
        if (TextUtils.isEmpty(fileName.toString())) {
            fileName.append(url.hashCode());
        }
        // An empty ext adds no trailing dot.
        if (!TextUtils.isEmpty(ext)) {
            fileName.append(".");
            fileName.append(ext);
        }
        return fileName.toString();
    }

    /**
     * Функция возвращает расширение файла из заданного пути или URL
     * @param str
     * @return
     */
    public static String getFileExtension(String str) {
        // Returns the text after the last dot, lowercased, with any query cut off, so
        // "Video.MP4?t=1" gives "mp4". A string with no dot gives "".
        String ext = "";
        int index = str.lastIndexOf('.');
        if (index > -1) {
            ext = str.substring(index + 1, str.length()).trim().toLowerCase();
        }
        index = ext.lastIndexOf('?');
        if (index > -1) ext = ext.substring(0,index);
        return ext;
    }

    public static String getFileName(String path){
        // Returns the part after the last '/', trimmed. A string without '/' is returned
        // untrimmed.
        String fileName = path;
        int index = fileName.lastIndexOf('/');
        if (index > -1) {
            fileName = fileName.substring(index + 1, fileName.length()).trim();
        }
        return fileName;
    }

    /**
     * Функция возвращает true, если заданная строка является абсолютным путем
     * @param filename
     * @return
     */
    public static boolean isAbsolutePath (String filename)
    {
        return (filename!=null && filename.startsWith("/"));
    }

    /**
     * Функция возвращает true, если заданная строка начинается с одного из поддерживаемых протоколов
     * @param url
     * @return
     */
    public static boolean isUrl (String url)
    {
        // Prefixes are case-sensitive, so "HTTP:" is not recognised. Null gives false.
        return (url!=null && (url.startsWith("http:")
                || url.startsWith("https:")
                || url.startsWith("ftp:")
                || url.startsWith("torrent:")
                || url.startsWith("udp:")
                || url.startsWith("acestream:")));
    }

    /*
     * Разные функции
     * *****************************************************************************************************
     */


    /**
     * Функция возвращает строку в форматированном размере
     * @param txt
     * @return
     */
    public static String formatFileSize(long txt){
        long size = txt;
        // Zero and negative sizes print as "0" with no unit.
        if (size <= 0) return "0";
        String[] units = new String[] { "b", "Kb", "Mb", "Gb", "Tb" };
        // digitGroups is the whole power of 1024 at or below size: 1536 gives 1, printed as
        // "1.5Kb". units covers powers 0 to 4.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // At most one fractional digit, with digit grouping. The separators follow the default
        // locale.
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
    }

    /**
     * Только буквы
     * @param txt
     * @return
     */
    public static String keepLetters(String txt){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < txt.length(); i++) {
            char c = txt.charAt(i);
            // Character.isLetter accepts letters of any script, so Cyrillic is kept while digits,
            // spaces and punctuation are dropped.
            if (Character.isLetter(c)){
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Функция возвращает строки из Множества в виде строки, соединенной разделителем
     * @param list
     * @param delimeter
     * @return
     */
    public static String joinSet(Set<String> list, String delimeter) {
        StringBuilder out = new StringBuilder();
        // Order follows the set's iterator. Empty strings are kept, but an empty first element
        // suppresses the next delimiter: iterating "" then "a" gives "a".
        for (final String string: list) {
            if (out.length()>0) out.append(delimeter);
            out.append(string);
        }
        return out.toString();
    }

    /**
     * Функция разбивает заданную строку на набор токенов-строк, исключая пустые строки
     * @param list
     * @param delimeter
     * @return
     */
    public static HashSet<String> splitToSet(String list, String delimeter)
    {
        // delimeter is a regular expression for String.split, so "|" or "." must be escaped. Items
        // are trimmed and duplicates collapse. A whitespace-only item passes the empty test and
        // adds "".
        HashSet<String> res = new HashSet<>();
        if (!TextUtils.isEmpty(list)) {
            for(String listItem : list.split(delimeter))
                if (!TextUtils.isEmpty(listItem)) res.add(listItem.trim());
        }
        return res;
    }

    public static String[] getStrings(Context context,int[] ids){
        // Resolves each resource id in order, so the result has the same length as ids.
        String[] res = new String[ids.length];
        for(int i=0; i<ids.length; i++){
            res[i] = context.getString(ids[i]);
        }
        return res;
    }




    /**
     * Функция разбивает заданную строку на набор токенов-строк, исключая пустые строки
     * @param list
     * @param delimeter
     * @return
     */
    public static ArrayList<String> splitToList(String list, String delimeter)
    {
        // Like splitToSet, but order and duplicates are kept and items are not trimmed.
        ArrayList<String> res = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            for(String listItem : list.split(delimeter))
                if (!TextUtils.isEmpty(listItem)) res.add(listItem);
        }
        return res;
    }

    public static String capitalize(String value)
    {
        // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello world". Case
        // conversion uses the default locale, and null throws.
        value = value.toLowerCase();
        if (!TextUtils.isEmpty(value)) {
            value = value.substring(0, 1).toUpperCase().concat(value.substring(1));
        }
        return value;
    }

    public static String firstNonEmpty(String... strings) {
        // Returns the first non-null, non-empty item, or "" when there is none, so the result is
        // never null.
        for (String item : strings)
        {
            if (!TextUtils.isEmpty(item)) return item;
        }
        return "";
    }

    public static String formatAttribute(String quote, String separator, String key, String value){
        // An empty key or value gives "" and drops the separator as well.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return "";
        return separator.concat(key).concat("=").concat(quote).concat(value).concat(quote);

    }


}
