package ru.ralnenex.levels.bars;

import org.apache.commons.lang.StringUtils;

/**
 * Класс для преобразования значений в прогрессбар
 */
public class ProgressBar {
    /**
     * Пример использования :
     * ProgressBar pb = new ProgressBar(20, 100, 20);
     * <p>
     * String progressBar = pb.getProgressBar();
     * String percent = pb.getPercent();
     */

    // Данная переменная оборачивает текущий показатель прогресса. Флаг = "yes"
    private String yes;
    // Данная переменная оборачивает отсутствующую часть прогресса. Флаг = "no"
    private String no;
    //Количество флагов "yes"/"no"
    private int count;

    // Данная переменная является текущим значением в вашем прогрессе! Например, ваш уровень, текущее время и/или количество открытых тикетов
    private double current;
    // Данная переменная является максимальным значением в вашем прогрессе! Например, следующий уровень, время когда заработаете еще сутки и/или все тикеты
    private double max;

    /**
     * @param current      - данная переменная является текущим значением в вашем прогрессе!
     *                     Например, ваш уровень, текущее время и/или количество открытых тикетов
     * @param max          - Данная переменная является максимальным значением в вашем прогрессе!
     *                     Например, следующий уровень, время когда заработаете еще сутки и/или все тикеты
     * @param symbolCount- длина прогресс-бара
     *                     <p>
     *                     Создание новой переменной ProgressBar.
     *                     Цвета по умолчанию =>
     *                     Обернутое значение: зеленого
     *                     необернутое значение: темно-серого
     */
    public ProgressBar(double current, double max, int symbolCount) {
        this.current = current;
        this.max = max;
        this.count = symbolCount;

        yes = "§a■";
        no = "§8■";
    }

    /**
     * @param current      - данная переменная является текущим значением в вашем прогрессе!
     *                     Например, ваш уровень, текущее время и/или количество открытых тикетов
     * @param max          - Данная переменная является максимальным значением в вашем прогрессе!
     *                     Например, следующий уровень, время когда заработаете еще сутки и/или все тикеты
     * @param symbolCount- длина прогресс-бара
     * @param yes          - обданная часть прогресса
     * @param no           - не отданная часть прогресса
     *                     <p>
     *                     Создание новой переменной ProgressBar.
     */
    public ProgressBar(double current, double max, int symbolCount, String yes, String no) {
        this.current = current;
        this.max = max;
        this.count = symbolCount;

        this.yes = yes;
        this.no = no;
    }

    /**
     *
     * @return
     * прогресс-бар
     */
    public String getProgressBar() {
        // Filled cells are current's share of max, scaled to count and rounded half up. Current
        // 20, max 100 and count 20 give 4.0, so 4 filled and 16 empty; a share of 0.125 with count
        // 20 gives 2.5, which rounds to 3.
        double filledCells = (current / max) * count;

        int filled = (int) Math.round(filledCells);

        String bar = StringUtils.repeat(yes, filled);
        // The empty cells fill the rest, so the bar is count cells long while current stays within
        // 0..max. When current passes max, count - filled is negative, StringUtils.repeat returns
        // an empty string, and the bar has more than count filled cells.
        bar += StringUtils.repeat(no, count - filled);

        return bar;
    }

    public String getPercent() {
        // Whole percent, rounded half up: 20 of 100 gives "20%", 1 of 3 gives 33.33 and so "33%".
        // Values above max give more than 100%.
        double allPercent = (current / max) * 100;
        return "" + (int) Math.round(allPercent) + "%";
    }

    public void setMax(double max) {
        this.max = max;
    }
    public void setSymbolCount(int count) {
        this.count = count;
    }
    public void setCurrent(double current) {
        this.current = current;
    }
    public void setNo(String no) {
        this.no = no;
    }
    public void setYes(String yes) {
        this.yes = yes;
    }
}
