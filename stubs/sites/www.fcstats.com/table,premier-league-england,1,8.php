<html><body>
<h2>Premier League table</h2>
<table>
<tr class="teamNameRow"><td>1</td><td class="teamName"><b>Chelsea</b></td><td>16</td><td><a href="club,matches,chelsea,1.php">Chelsea</a></td><td><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconL"></span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconD"></span><span class="boxIcon boxIconW"></span></td></tr>
<tr class="teamNameRow"><td>9</td><td class="teamName"><b>Everton</b></td><td>8</td><td><a href="club,matches,everton,9.php">Everton</a></td><td><span class="boxIcon boxIconD"></span><span class="boxIcon boxIconL"></span><span class="boxIcon boxIconL"></span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconW"></span><span class="boxIcon boxIconL"></span></td></tr>
</table>
</body></html>
