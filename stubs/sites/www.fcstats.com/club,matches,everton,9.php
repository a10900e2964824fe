<html><body>
<h2>Everton matches</h2>
<div class="matchRow"><span class="matchDate">08/11/26</span><span class="teamHomeName">(9) Everton</span><span class="matchResult">1:1</span><span class="teamAwayName">Fulham (6)</span><span class="boxIcon boxIconD"></span><span class="boxIcon boxIconD"></span></div>
<div class="matchRow"><span class="matchDate">15/11/26</span><span class="teamHomeName">(12) Leeds</span><span class="matchResult">2:0</span><span class="teamAwayName">Everton (9)</span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconL"></span></div>
<div class="matchRow"><span class="matchDate">22/11/26</span><span class="teamHomeName">(9) Everton</span><span class="matchResult">0:1</span><span class="teamAwayName">Spurs (7)</span><span class="boxIcon boxIconL"></span><span class="boxIcon boxIconW"></span></div>
<div class="matchRow"><span class="matchDate">29/11/26</span><span class="teamHomeName">(18) Wolves</span><span class="matchResult">1:2</span><span class="teamAwayName">Everton (9)</span><span class="boxIcon boxIconL"></span><span class="boxIcon boxIconW"></span></div>
<div class="matchRow"><span class="matchDate">06/12/26</span><span class="teamHomeName">(9) Everton</span><span class="matchResult">3:0</span><span class="teamAwayName">Burnley (17)</span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconL"></span></div>
<div class="matchRow"><span class="matchDate">{{today+1:dd/MM/yy}}</span><span class="teamHomeName">(9) Everton</span><span class="matchResult">-</span><span class="teamAwayName">Brighton (10)</span></div>
<div class="matchRow"><span class="matchDate">{{today+7:dd/MM/yy}}</span><span class="teamHomeName">(4) Newcastle</span><span class="matchResult">-</span><span class="teamAwayName">Everton (9)</span></div>
</body></html>
