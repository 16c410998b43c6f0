/*
 * Date helpers built on Calendar, DateFormat and SimpleDateFormat. Every formatter uses the
 * Brazilian Portuguese locale, and every Calendar uses the default time zone. Strings are
 * converted to and from Date either by pattern or by DateFormat style, and Date is converted to
 * java.sql.Date and Timestamp. Month arithmetic clamps to the last day of the month, and there are
 * Portuguese words for day and month numbers. Parse failures become unchecked RuntimeExceptions,
 * and several methods return null for null input.
 */
package solrarel.util;

import java.io.Serializable;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ContatoDateUtil implements Serializable {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String DD_MM_YYYY = "dd-MM-yyyy";

    public static final String DD_MM_YYYY_SQL = "dd.MM.yyyy";

    /**
     * Despite the name, the pattern is year-first and identical to YYYY_MM_DD.
     */
    public static final String DD_MM_YYYY_SQL_DATABASE = "yyyy-MM-dd";

    public static final String YYYY_MM_DD_CLASSIC = "yyyy/MM/dd";

    public static final String DD_MM_YYYY_CLASSIC = "dd/MM/yyyy";

    public static final String DD_MM_YYYY_HH_MM = "dd/MM/yyyy-HH:mm";
    
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy-HH:mm:ss";

    public static final String DD_MM_YYYY_HH_MM_SS_SQL = "dd.MM.yyyy, HH:mm:ss";

    public static final String DD_MM_YYYY_HH_MM_SS_SQL_DATABASE = "yyyy-MM-dd HH:mm:ss";

    public static final String DD_MM_YYYY_HH_MM_SPACE = "dd/MM/yyyy HH:mm";

    public static final String HH_MM_SS = "HH:mm:ss";

    public static final String HH_MM = "HH:mm";

    public static final String MM_YYYY = "MM/yyyy";
    
    /**
     * Every formatter and parser in the class is built with this locale, so DateFormat styles
     * follow Brazilian Portuguese order and month names.
     */
    public static final Locale PT_BR_LOCALE = new Locale("pt", "BR", "ISO8859-1");

    /**
     * Fixed month lengths, with February given separately for common and leap years.
     */
    public static final int DIAS_JANEIRO = 31;

    public static final int DIAS_FEVEREIRO_NORMAL = 28;

    public static final int DIAS_FEVEREIRO_BISSEXTO = 29;

    public static final int DIAS_MARCO = 31;

    public static final int DIAS_ABRIL = 30;

    public static final int DIAS_MAIO = 31;

    public static final int DIAS_JUNHO = 30;

    public static final int DIAS_JULHO = 31;

    public static final int DIAS_AGOSTO = 31;

    public static final int DIAS_SETEMBRO = 30;

    public static final int DIAS_OUTUBRO = 31;

    public static final int DIAS_NOVEMBRO = 30;

    public static final int DIAS_DEZEMBRO = 31;

    /**
     * month is zero-based as in Calendar: (2024, 1) means February 2024 and returns 29.
     */
    public static int getLastDayOnMonth(int year, int month) {

        // Starts from the first day of the month, so no day of today rolls it into the next one.
        GregorianCalendar g = new GregorianCalendar(year, month, 1);
        return g.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * True when the default time zone currently applies a nonzero daylight-saving offset.
     */
    public static boolean isHorarioVerao() {

        Calendar c = Calendar.getInstance (TimeZone.getDefault());
        c.setTime(new Date());
        int offset = c.get(Calendar.DST_OFFSET);
        return offset != 0; 
    }
    
    /**
     * Parses with the dd/MM/yyyy pattern.
     */
    public static Date strToDate(String strDate) {
        return strToDate(strDate, DD_MM_YYYY_CLASSIC);
    }

    public static Date strToDate(String strDate, String pattern) {
        try {
            if (strDate != null && pattern != null) {
                SimpleDateFormat sd = new SimpleDateFormat(pattern, PT_BR_LOCALE);
                // When ContatoStringUtil.refina leaves nothing of the text, null is returned
                // rather than attempting a parse.
                if (ContatoStringUtil.refina(strDate).length() != 0) {
                    // SimpleDateFormat is lenient by default, so "31/02/2024" rolls over to 2
                    // March 2024, and text after a complete date is ignored.
                    return sd.parse(strDate);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // The checked ParseException is printed and replaced by an unchecked exception, so
            // callers need no catch.
            throw new RuntimeException("Erro ao converter a Data");
        }
    }

    public static String dateToStr(Date date) {
        return dateToStr(date, DateFormat.MEDIUM);
    }

    
    /**
     * Strict parse by DateFormat style: the parsed date is formatted again and must match the
     * input exactly. A lenient rollover such as day 31 in a 30-day month, or any trailing text, is
     * therefore rejected. Unlike the pattern version, empty text fails instead of returning null.
     */
    public static Date strToDate(String strDate, int dateFormat) {
        try {
            if (strDate == null) {
                return null;
            }
            DateFormat d = DateFormat.getDateInstance(dateFormat, PT_BR_LOCALE);
            Date tempDate = d.parse(strDate);
            if(!d.format(tempDate).equals(strDate)){
                throw new ParseException("", 5);
            }
            return tempDate;
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException("Não foi possível converter o texto "+ strDate+" em data");
        }
    }


    public static String dateToStr(Date date, int dateFormat) {
        if (date != null) {
            return DateFormat.getDateInstance(dateFormat, PT_BR_LOCALE).format(date);
        }
        return null;
    }

    /**
     * Drops the time of day by formatting with the MEDIUM style and reparsing with the given
     * style. If that style cannot read the MEDIUM text, the ParseException is printed and d is
     * returned unchanged.
     */
    public static Date formatDate(Date d, int dateFormat) {
        try {
            if (d != null) {
                String strHoje = dateToStr(d);
                return DateFormat.getDateInstance(dateFormat, PT_BR_LOCALE).parse(strHoje);
            } else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return d;
        }
    }

    public static Date formatDate(Date date) {
        return formatDate(date, DateFormat.MEDIUM);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads.
     */
    public static String dateToStr(Date date, String pattern) {

        if (date != null) {
            SimpleDateFormat sd = new SimpleDateFormat(pattern, PT_BR_LOCALE);
            return sd.format(date);
        } else {
            return null;
        }
    }

    /**
     * Compares everything after the first '/': "10/03/2024" and "25/03/2024" both leave "03/2024"
     * and match. Text without '/' is compared whole, because indexOf gives -1 and the substring
     * starts at 0.
     */
    public static boolean comparaMesAno(String data1, String data2) {

        String data1Str = data1.substring(data1.indexOf("/") + 1);
        String data2Str = data2.substring(data2.indexOf("/") + 1);

        return data1Str.equals(data2Str);

    }

    /**
     * Adds whole 24-hour blocks of milliseconds, and a negative count goes back. Across a
     * daylight-saving change the local clock time of the result shifts by that change.
     */
    public static Date nextPreviousDays(Date dataAtual, int numDias) {
        long oneDay = 1000 * 60 * 60 * 24;
        long dataAtualMili = dataAtual.getTime();
        long dataFuturaMili = dataAtualMili + (numDias * oneDay);
        return new Date(dataFuturaMili);
    }

    /**
     * Calendar.HOUR adds clock hours; a negative count goes back.
     */
    public static Date nextPreviousHours(Date dataAtual, int numHoras) {
        Calendar date = Calendar.getInstance();
        date.setTime(dataAtual);
        date.add(Calendar.HOUR, numHoras);
        return date.getTime();
    }

    /**
     * A null date throws inside the try and comes back as null.
     */
    public static java.sql.Date toSQLDate(Date data) {
        try {
            long dataLong = data.getTime();
            return new java.sql.Date(dataLong);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the day changes; the time of day is kept.
     */
    public static Date getFirstDayMonth(Date data) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(data);
        calendar.set(Calendar.DATE, 1);

        return calendar.getTime();
    }

    /**
     * Uses the maximum for data's own month: 10 Feb 2024 becomes 29 Feb 2024, with the time kept.
     */
    public static Date getLastDayMonth(Date data) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(data);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return calendar.getTime();
    }

    public static Timestamp toTimestamp(Date data) {
        try {
            long dataLong = data.getTime();
            return new Timestamp(dataLong);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins data's calendar day with time's hour, minute and second; milliseconds come from data.
     * Null for either argument yields null through the catch.
     */
    public static Timestamp toTimestamp(Date data, Date time) {
        try {
            Calendar dateCalendar = toCalendar(data);
            Calendar timeCalendar = toCalendar(time);
            dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
            dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
            dateCalendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));
            return new Timestamp(dateCalendar.getTime().getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static Calendar toCalendar(Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        return calendar;
    }

    /**
     * Moves to the month after data, using dataBase's day clamped to that month's length. With
     * data 15 Jan 2024 and dataBase 31 Oct 2023 the result is 29 Feb 2024; a second call from 29
     * Feb gives 31 Mar 2024, so the original day survives short months.
     */
    public static Date nextDateInNextMonth(Date data, Date dataBase) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();

        calendar.setTime(data);
        calendar1.setTime(dataBase);

        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // December rolls to January of the next year.
        if (month + 1 > Calendar.DECEMBER) {
            month = Calendar.JANUARY;
            year++;
        } else {
            month = month + 1;
        }

        int dayOfMonth = calendar.get(Calendar.DATE);
        int dayOfMonth1 = calendar1.get(Calendar.DATE);
        // The day always ends up as dataBase's day.
        if (dayOfMonth != dayOfMonth1) {
            dayOfMonth = dayOfMonth1;
        }

        if (dayOfMonth > getLastDayOnMonth(year, month)) {
            dayOfMonth = getLastDayOnMonth(year, month);
        }

        // The day is already clamped, so the deferred recomputation at getTime cannot spill into a
        // further month.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DATE, dayOfMonth);

        return calendar.getTime();
    }

    /**
     * Sets the month field leniently without clamping: 31 Jan 2024 becomes 31 Feb, which resolves
     * to 2 Mar 2024. December moves to January of the next year.
     */
    public static Date nextDateInNextMonth(Date data) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(data);

        int month = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.MONTH, month + 1);

        return calendar.getTime();
    }

    /**
     * Returns a java.sql.Date holding exactly data's milliseconds, time of day included.
     */
    public static Date toTime(Date data) {
        long dataLong = data.getTime();

        Time time = new Time(dataLong);

        return new java.sql.Date(time.getTime());
    }

    public static String getDayInMonthDescription(Date date) {
        String dia = dateToStr(date, "dd");
        return getDayInMonthDescription(dia);
    }

    public static String toStrMonth(Date date) {
        String mes = dateToStr(date, "MM");
        return toStrMonth(mes);
    }

    /**
     * The range check parses the text, so non-numeric input throws NumberFormatException. The map
     * keys are two-digit, so "05" gives "cinco" while "5" passes the check and returns null.
     */
    public static String getDayInMonthDescription(String dia) {


        if (Integer.parseInt(dia) <= 31 && Integer.parseInt(dia) > 0) {

            HashMap dias = new HashMap();

            dias.put("01", "um");
            dias.put("02", "dois");
            dias.put("03", "três");
            dias.put("04", "quatro");
            dias.put("05", "cinco");
            dias.put("06", "seis");
            dias.put("07", "sete");
            dias.put("08", "oito");
            dias.put("09", "nove");
            dias.put("10", "dez");
            dias.put("11", "onze");
            dias.put("12", "doze");
            dias.put("13", "treze");
            dias.put("14", "quatorze");
            dias.put("15", "quinze");
            dias.put("16", "dezesseis");
            dias.put("17", "dezessete");
            dias.put("18", "dezoito");
            dias.put("19", "dezenove");
            dias.put("20", "vinte");
            dias.put("21", "vinte e um");
            dias.put("22", "vinte e dois");
            dias.put("23", "vinte e três");
            dias.put("24", "vinte e quatro");
            dias.put("25", "vinte e cinco");
            dias.put("26", "vinte e seis");
            dias.put("27", "vinte e sete");
            dias.put("28", "vinte e oito");
            dias.put("29", "vinte e nove");
            dias.put("30", "trinta");
            dias.put("31", "trinta e um");

            return (String) dias.get(dia);
        } else {
            throw new IllegalArgumentException("Dia inválido");
        }
    }

    /**
     * Same rules as the day lookup: "03" gives "março", "3" returns null, and "13" throws
     * IllegalArgumentException.
     */
    public static String toStrMonth(String mes) {


        if (Integer.parseInt(mes) <= 12 && Integer.parseInt(mes) > 0) {

            HashMap meses = new HashMap();

            meses.put("01", "janeiro");
            meses.put("02", "fevereiro");
            meses.put("03", "março");
            meses.put("04", "abril");
            meses.put("05", "maio");
            meses.put("06", "junho");
            meses.put("07", "julho");
            meses.put("08", "agosto");
            meses.put("09", "setembro");
            meses.put("10", "outubro");
            meses.put("11", "novembro");
            meses.put("12", "dezembro");

            return (String) meses.get(mes);
        } else {
            throw new IllegalArgumentException("Mes inválido");
        }
    }


    /**
     * Year of a Date as an Integer, read from the text after the second '/' of the dd/MM/yyyy
     * form; any other type, including null, gives -1.
     */
    public static Integer yearFromDate(Object obj) {
        String data;
        if(obj instanceof Date) {
            data = dateToStr((Date)obj, DD_MM_YYYY_CLASSIC);
            // dd/MM/yyyy, whatever the locale data, so the year starts at index 6. The
            // java.sql.Date branch is never reached because it is also a Date.
            return new Integer( data.substring(6) );
        }
        else if(obj instanceof java.sql.Date ) {
            data = dateToStr(new Date( ((java.sql.Date)obj).getTime()), DD_MM_YYYY_CLASSIC);
            return new Integer(data.substring(6));
        }
        else {
            return -1;
        }
    }

    /**
     * Number of days in dataBaixa's month, using the default calendar: any April date gives 30.
     */
    public static Integer getTotalDaysInMonth(Date dataBaixa) {
         Calendar calendar = new GregorianCalendar();
          calendar.setTime(dataBaixa);

          return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
