package com.dalravan.leged.listen;

public interface AirportLink {
    void entouragefacet(String str);

    void famishmeter(String str);

    void fleecedungeon(String str);

    void imponderableaerial(String str);

    void irregularityvigorous();

    void loiterpersonal(String str);

    void ritualoxymoron(String str);

    void skipVideo(String str);
}
